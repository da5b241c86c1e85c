/*
 * Shows the signing-verification screen: the stored mobile number is displayed, one button
 * requests an SMS code and then locks itself for a 60-second countdown, and a commit button sends
 * the typed code with the order ids to the server. The mid and oid values are taken from the
 * launching Intent in onCreate and read back in confirmSign, so onCreate must run first. The token
 * and mobile are read again from the "user" preferences on each request rather than kept in
 * fields. A successful commit clears the task and restarts at MainActivity.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.MainActivity;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import java.util.HashMap;

import rx.Observable;

public class SigningCertificationActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.asc_mobile_et)
    TextView ascMobileEt;
    @BindView(R.id.asc_code_et)
    EditText ascCodeEt;
    @BindView(R.id.asc_sendcode_tv)
    TextView ascSendcodeTv;
    @BindView(R.id.asc_commit_tv)
    TextView ascCommitTv;
    /**
     * Taken from the Intent extra "mid" in onCreate, or -1 when the extra is absent; it is sent as
     * the "id" field of the sign request.
     */
    private int mid;
    /**
     * Taken from the Intent extra "oid", or -1 when absent; it is sent unchanged as "oid".
     */
    private int oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signing_certification);
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("签约认证");
        // Display only: confirmSign and getSmsCode read the mobile again from preferences and
        // never use this view's text.
        ascMobileEt.setText(Sp.getSp(this, "user").get("mobile"));
        mid = getIntent().getIntExtra("mid", -1);
        oid = getIntent().getIntExtra("oid", -1);

    }


    @OnClick({R.id.asc_commit_tv, R.id.asc_sendcode_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.asc_commit_tv:
                // The trimmed code must have at least four characters. For example, " 12 " trims
                // to "12" and gets the toast, while "1234" goes on to confirmSign.
                if (!TextUtils.isEmpty(ascCodeEt.getText().toString().trim()) &&
                        ascCodeEt.getText().toString().trim().length() >= 4) {
                    confirmSign();
                } else {
                    Toast.makeText(this, "请输入有效验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.asc_sendcode_tv:
                // The request is sent and the countdown starts at once, without waiting for the
                // reply.
                getSmsCode();

                // Counts 60 000 ms in 1 000 ms steps. Each tick disables the button and shows the
                // seconds left, so l = 59000 gives "59s后重发". onFinish restores the enabled state,
                // the label and the colour.
                new CountDownTimer(60 * 1000, 1000) {


                    @Override
                    public void onTick(long l) {
                        ascSendcodeTv.setEnabled(false);
                        ascSendcodeTv.setText(l / 1000 + "s后重发");
                        ascSendcodeTv.setTextColor(getResources().getColor(R.color.gray_6666));
                    }

                    @Override
                    public void onFinish() {
                        ascSendcodeTv.setEnabled(true);
                        ascSendcodeTv.setText(getResources().getString(R.string.send_verification_code));
                        ascSendcodeTv.setTextColor(getResources().getColor(R.color.blue_2c9bfa));
                    }
                }.start();

                break;
        }
    }

    private void confirmSign() {
        // Request body: token and mobile from preferences, both Intent ids, and the trimmed code
        // the user typed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Sp.getSp(this, "user").get("token"));
        map.put("id", mid);
        map.put("oid", oid);
        map.put("mobile", Sp.getSp(this, "user").get("mobile"));
        map.put("verify", ascCodeEt.getText().toString().trim());
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class)
                .confirmSign(map);
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> objectResponseEntity) {
                Toast.makeText(SigningCertificationActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
                // including this one, so back cannot return to the sign screen.
                Intent intent = new Intent(SigningCertificationActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }));
    }

    private void getSmsCode() {
        // Only the token and mobile are sent. A successful reply just shows a toast, and the user
        // types the received code by hand.
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class)
                .getSignSms(Sp.getSp(this, "user").get("token"),
                        Sp.getSp(this, "user").get("mobile"));
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> objectResponseEntity) {
                Toast.makeText(SigningCertificationActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
            }
        }));


    }

    /**
     * Empty override of the BaseActivity hook, because this screen builds its content in onCreate.
     */
    @Override
    protected void initContentLL() {

    }
}
