/*
 * Collects free-text feedback and sends it with the saved user token; on success it shows a toast
 * and closes. The commit button checks the trimmed text first, so blank or space-only input only
 * shows a prompt and sends nothing.
 */
package com.mimevo.cartransapplication.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;

import rx.Observable;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.af_commit_tv)
    TextView afCommitTv;

    /**
     * Only sets up the layout and bindings; nothing is sent until commit is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    /**
     * Empty: this screen builds its content in onCreate.
     */
    @Override
    protected void initContentLL() {

    }



    @OnClick(R.id.af_commit_tv)
    public void onViewClicked() {
        // The text is trimmed before the empty check, and the trimmed text is what gets sent.
        if (!TextUtils.isEmpty(feedbackEt.getText().toString().trim())) {
            feedback(feedbackEt.getText().toString().trim());
        } else {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the API from the network builder and sends the content with the token stored under
     * "user".
     */
    private void feedback(String content) {
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> feedback = userApi.feedback(Sp.getSp(this, "user").get("token"), content);
        // The result body is never read, only the success callback.
        RtHttp.with(this).setObservable(feedback).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> response) {
                // Closing right after the toast means the user cannot send the same feedback twice
                // from this screen.
                Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }
}
