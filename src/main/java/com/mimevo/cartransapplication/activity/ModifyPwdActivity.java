/*
 * Lets the user change their password: onCreate inflates the layout, binds the views with
 * ButterKnife and sets up a toolbar with a back button and a title. Tapping the confirm view runs
 * onViewClicked, which checks the old password and the new password with Utils.isPwd and then
 * checks that the two new entries match. It shows a toast and stops at the first check that fails.
 * Only when all three checks pass does commitNewpwd build a UserApi from a Novate client and send
 * the stored token and the passwords through RtHttp. On a successful response it shows a success
 * toast and closes the activity.
 */
package com.mimevo.cartransapplication.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import rx.Observable;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amp_pwd_et)
    EditText ampPwdEt;
    @BindView(R.id.amp_second_pwd_et)
    EditText ampSecondPwdEt;
    @BindView(R.id.amp_sure_tv)
    TextView ampSureTv;
    @BindView(R.id.amp_oldpwd_et)
    EditText ampOldpwdEt;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // The binding searches the window's view tree, so it must run after setContentView;
        // otherwise the required lookups find nothing and fail.
        ButterKnife.bind(this);

        CustomToolbarHelper customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarLeftBack();
        customToolbarHelper.showToolBarTitle("修改密码");
    }

    @OnClick(R.id.amp_sure_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amp_sure_tv:
                String pwd = ampPwdEt.getText().toString();
                String secondPwd = ampSecondPwdEt.getText().toString();
                // The old password is validated after trimming surrounding whitespace, while the
                // new password below is validated exactly as typed.
                if (!Utils.isPwd(ampOldpwdEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.pwd_invalid_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isPwd(pwd)) {
                    Toast.makeText(this, R.string.pwd_invalid_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only once the first new entry has passed isPwd, so the mismatch toast
                // appears only for an otherwise valid new password.
                if (!pwd.equals(secondPwd)) {
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old password is read again from the field here without trimming, so the
                // request gets the raw field text.
                commitNewpwd(ampOldpwdEt.getText().toString(), pwd, secondPwd);
                break;
        }
    }

    private void commitNewpwd(String oldPassword, String pwd, String secondPwd) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi httpApi = novate.getRetrofit().create(UserApi.class);
        // The token is read from the "user" store through Sp and sent together with the old
        // password and both new entries.
        Observable<ResponseEntity<Object>> observable = httpApi.updateNewPwd(Sp.getSp(this, "user").get("token"), oldPassword, pwd, secondPwd);
        // Only onNext is supplied, so any reaction to a failed request comes from ApiSubscriber or
        // RtHttp, not from this activity.
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> response) {
                Toast.makeText(ModifyPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }
}
