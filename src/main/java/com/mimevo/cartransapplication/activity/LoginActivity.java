/*
 * Signs a driver in by phone number with either an SMS code or a password, and resets a forgotten
 * password by SMS code. Two flags, isCode and boolForgetPwd, decide which input rows are shown,
 * which checks the main button runs and which request it sends. Those flags change in the click
 * handler, the reset success callback and the back key. Each request builds a UserApi through
 * Novate and runs it through RtHttp with an ApiSubscriber whose listener reacts to the response
 * code. A successful login saves the profile in the "user" preferences, which onCreate reads on a
 * later start to show the avatar and name.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.mimevo.cartransapplication.MainActivity;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.LoginBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_code_et)
    EditText loginCodeEt;
    @BindView(R.id.login_getCode_tv)
    TextView loginGetCodeTv;
    @BindView(R.id.login_pwd_et)
    EditText loginPwdEt;
    @BindView(R.id.login_forgetPwd_tv)
    TextView loginForgetPwdTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.login_protocal_iv)
    ImageView loginProtocalIv;
    @BindView(R.id.protocal_check_layout)
    RelativeLayout protocalCheckLayout;
    @BindView(R.id.login_protocal_tv)
    TextView loginProtocalTv;
    @BindView(R.id.switch_login_tv)
    TextView switchLoginTv;

    @BindView(R.id.login_code_layout)
    LinearLayout loginCodeLayout;
    @BindView(R.id.login_pwd_layout)
    LinearLayout loginPwdLayout;
    @BindView(R.id.login_phone_layout)
    LinearLayout loginPhoneLayout;
    @BindView(R.id.login_bottom_layout)
    LinearLayout loginBottomLayout;

    @BindView(R.id.login_avator_iv)
    CircleImageView loginAvatorIv;
    @BindView(R.id.login_nick_tv)
    TextView loginNickTv;
    @BindView(R.id.unregister_hint_tv)
    TextView unregisterHintTv;

    /**
     * True selects SMS-code login and false selects password login; only switch_login_tv flips it,
     * and it starts in code mode.
     */
    private boolean isCode = true;
    /**
     * Push registration ID read once in onCreate and sent with both login requests.
     */
    private String registrationID;
    /**
     * State of the agreement checkbox, starting checked; while false, login_tv sends nothing even
     * when every field is valid.
     */
    private boolean isProtocal = true;
    /**
     * Reset mode: while true the code button asks for the reset SMS and the main button sends
     * updatePwd, and it takes precedence over isCode in both validation and dispatch.
     */
    private boolean boolForgetPwd;
    /**
     * The most recently started countdown, kept only so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    /**
     * Left empty; onCreate sets the layout itself.
     */
    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binding looks up
        // required views by id in it and fails if they are absent.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        registrationID = JPushInterface.getRegistrationID(this);
        // The avatar URL comes from the "avator" entry written by an earlier successful login; if
        // it is empty, the bundled drawable is shown.
        if (!TextUtils.isEmpty(Sp.getSp(this, "user").get("avator"))) {
            GlideHelper.setWuliuImage(this, Sp.getSp(this, "user").get("avator"), loginAvatorIv);
        } else {
            GlideHelper.setWuliuImage(this, R.drawable.icon_app_loading, loginAvatorIv);
        }
        // The "name" entry is also written at login; if it is empty, a fixed driver-side label is
        // shown.
        if (!TextUtils.isEmpty(Sp.getSp(this, "user").get("name"))) {
            loginNickTv.setText(Sp.getSp(this, "user").get("name"));
        } else {
            loginNickTv.setText("司机端");
        }
    }

    /**
     * Receives clicks from all six views wired by the binding class, which already drops rapid
     * repeat clicks.
     */
    @OnClick({R.id.login_getCode_tv, R.id.login_forgetPwd_tv, R.id.login_tv, R.id.protocal_check_layout, R.id.login_protocal_tv, R.id.switch_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Enters reset mode. The code row appears, the password field and main button are
            // relabelled and the bottom layout is hidden; isCode is left untouched. Back or a
            // successful reset undoes exactly these changes.
            case R.id.login_forgetPwd_tv:
                loginForgetPwdTv.setVisibility(View.GONE);
                unregisterHintTv.setVisibility(View.GONE);
                loginCodeLayout.setVisibility(View.VISIBLE);
                loginPwdEt.setHint(getResources().getString(R.string.input_new_pwd));
                loginTv.setText(getResources().getString(R.string.reset_pwd));
                loginBottomLayout.setVisibility(View.GONE);
                boolForgetPwd = true;
                break;
            // The phone must pass Utils.isPhone. The SMS endpoint depends on reset mode, and the
            // countdown starts as soon as the request is issued, before any response.
            case R.id.login_getCode_tv:
                if (Utils.isPhone(loginPhoneEt.getText().toString().trim())) {
                    if (boolForgetPwd) {
                        getPwdSms(loginPhoneEt.getText().toString().trim());
                    } else {
                        getSMScode(loginPhoneEt.getText().toString().trim());
                    }
                    // 60000 ms in total with a tick every 1000 ms. Integer division shows whole
                    // seconds, so 59500 ms left shows as 59. The button stays disabled until
                    // onFinish re-enables it and restores its label.
                    timer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            loginGetCodeTv.setEnabled(false);
                            loginGetCodeTv.setText(millisUntilFinished / 1000 + "s后重发");
                            loginGetCodeTv.setTextColor(getResources().getColor(R.color.gray_6666));
                        }

                        public void onFinish() {
                            loginGetCodeTv.setEnabled(true);
                            loginGetCodeTv.setText(getResources().getString(R.string.send_verification_code));
                            loginGetCodeTv.setTextColor(getResources().getColor(R.color.white));
                        }
                    }.start();
                } else {
                    Toast.makeText(this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_protocal_tv:
                // Opens the agreement page in WebActivity, passing its address as the "url" extra.
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://app.driverportal.example/driver/driver_user/register_agreement"));
                break;
            // Checks run in a fixed order and only the first failure is toasted: phone first, then
            // in reset mode a non-empty code and a password passing Utils.isPwd, then the
            // login-mode check. In reset mode the later isCode checks repeat rules already passed,
            // so they never reject.
            case R.id.login_tv:
                if (!Utils.isPhone(loginPhoneEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.phone_invalid_tip, Toast.LENGTH_SHORT).show();
                } else if (boolForgetPwd && TextUtils.isEmpty(loginCodeEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.code_invalid_tip, Toast.LENGTH_SHORT).show();
                } else if (boolForgetPwd && !Utils.isPwd(loginPwdEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.pwd_invalid_tip, Toast.LENGTH_SHORT).show();
                } else if (isCode && TextUtils.isEmpty(loginCodeEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.code_invalid_tip, Toast.LENGTH_SHORT).show();
                } else if (!isCode && !Utils.isPwd(loginPwdEt.getText().toString().trim())) {
                    Toast.makeText(this, R.string.pwd_invalid_tip, Toast.LENGTH_SHORT).show();
                } else {
                    // The agreement is checked only after every field is valid, so field errors
                    // are reported first.
                    if (!isProtocal) {
                        Toast.makeText(this, "请先同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reset mode wins over isCode, so a reset is sent even while the code-login
                    // row is selected.
                    if (boolForgetPwd) {
                        updatePwd(loginPhoneEt.getText().toString().trim(), loginPwdEt.getText().toString().trim(), loginCodeEt.getText().toString().trim());
                    } else if (isCode) {
                        loginViaSms(loginPhoneEt.getText().toString().trim(), loginCodeEt.getText().toString().trim());
                    } else {
                        loginViaPwd(loginPhoneEt.getText().toString().trim(), loginPwdEt.getText().toString().trim());
                    }
                }
                break;
            // Toggles the flag together with its icon so the two always agree.
            case R.id.protocal_check_layout:
                if (isProtocal) {
                    loginProtocalIv.setImageResource(R.drawable.ic_protocal_unse);
                    isProtocal = false;
                } else {
                    loginProtocalIv.setImageResource(R.drawable.ic_protocal_selected);
                    isProtocal = true;
                }
                break;
            // Shows exactly one of the code and password rows. The unregistered hint is only made
            // visible on the way into code mode, and the switch label names the mode the next tap
            // leads to.
            case R.id.switch_login_tv:
                if (!isCode) {
                    isCode = true;
                    loginPwdLayout.setVisibility(View.GONE);
                    loginCodeLayout.setVisibility(View.VISIBLE);
                    unregisterHintTv.setVisibility(View.VISIBLE);
                    switchLoginTv.setText("密码登录");
                } else {
                    isCode = false;
                    loginPwdLayout.setVisibility(View.VISIBLE);
                    loginCodeLayout.setVisibility(View.GONE);
                    switchLoginTv.setText("验证码登录");
                }
                break;
        }
    }

    /**
     * Requests the SMS code for a password reset; failures are handled inside ApiSubscriber, and
     * a failure code that reaches here shows the server's message.
     */
    private void getPwdSms(String phone) {
        // A new Retrofit-backed UserApi is built for each call; nothing is cached between
        // requests.
        Observable<ResponseEntity<Object>> observable =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                        .updatePwdSms(phone);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> response) {
                        Toast.makeText(LoginActivity.this, response.getCode() == 1 ? "验证码已发送" : response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * The parameters arrive as mobile, password, smsCode but go to UserApi.updatePwd as mobile,
     * smsCode, password; keep this reordering when either signature changes.
     */
    private void updatePwd(String mobile, String password, String smsCode) {
        Observable<ResponseEntity<String>> observable =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                        .updatePwd(mobile, smsCode, password);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<String>>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> response) {
                        // Leaves reset mode by restoring the same views as onBackPressed; the two
                        // places must stay in step.
                        boolForgetPwd = false;
                        loginCodeLayout.setVisibility(View.GONE);
                        loginPwdEt.setHint(getResources().getString(R.string.input_pwd));
                        loginForgetPwdTv.setVisibility(View.VISIBLE);
                        loginTv.setText(getResources().getString(R.string.enter));
                        loginBottomLayout.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * 密码登录
     */
    private void loginViaPwd(String mobile, String password) {
        Observable<ResponseEntity<LoginBean>> observable =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                        .pwdLogin(mobile, password, registrationID, 1);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<LoginBean>>(new SubscriberOnNextListener<ResponseEntity<LoginBean>>() {
                    @Override
                    public void onNext(ResponseEntity<LoginBean> response) {
                        // The token is stored before the code is checked, so it is kept for both
                        // code 1 and code -15.
                        final LoginBean bean = response.getData();
                        Sp.getSp(LoginActivity.this, "user").put("token", bean.getToken());
                        // Code 1 saves the profile fields and opens MainActivity; finish() removes
                        // this screen so back does not return to it.
                        if (1 == response.getCode()) {
                            Sp.getSp(LoginActivity.this, "user")
                                    .put("mobile", bean.getMobile())
                                    .put("nickname", bean.getNickname())
                                    .putInt("cert", bean.getIs_authentication())
                                    .putInt("car_condition", bean.getCar_condition())
                                    .put("name", bean.getNickname())
                                    .put("avator", bean.getHead())
                                    .put("customer", bean.getService_tel());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else if (-15 == response.getCode()) {
                            Sp.getSp(LoginActivity.this, "user").clear().put("token", bean.getToken());
                            startActivity(new Intent(LoginActivity.this, SetPwdActivity.class));
                        }
                    }
                }));
    }

    /**
     * 验证码登录
     */
    private void loginViaSms(String mobile, String verify_code) {
        Observable<ResponseEntity<LoginBean>> observable =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                        .smsLogin(mobile, verify_code, registrationID, 1);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<LoginBean>>(new SubscriberOnNextListener<ResponseEntity<LoginBean>>() {
                    @Override
                    public void onNext(ResponseEntity<LoginBean> response) {
                        // Handles responses like loginViaPwd, except that no "nickname" entry is
                        // stored, only "name".
                        final LoginBean bean = response.getData();
                        Sp.getSp(LoginActivity.this, "user").put("token", bean.getToken());
                        if (1 == response.getCode()) {
                            Sp.getSp(LoginActivity.this, "user")
                                    .put("mobile", bean.getMobile())
                                    .putInt("cert", bean.getIs_authentication())
                                    .putInt("car_condition", bean.getCar_condition())
                                    .put("name", bean.getNickname())
                                    .put("avator", bean.getHead())
                                    .put("customer", bean.getService_tel());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else if (-15 == response.getCode()) {
                            Sp.getSp(LoginActivity.this, "user").clear().put("token", bean.getToken());
                            startActivity(new Intent(LoginActivity.this, SetPwdActivity.class));
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone; the
        // null check covers the case where no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // In reset mode, back returns to the login form instead of closing the screen.
        if (boolForgetPwd) {
            boolForgetPwd = false;
            loginCodeLayout.setVisibility(View.GONE);
            loginPwdEt.setHint(getResources().getString(R.string.input_pwd));
            loginForgetPwdTv.setVisibility(View.VISIBLE);
            loginTv.setText(getResources().getString(R.string.enter));
            loginBottomLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requests the SMS code for login; a failure code that reaches here shows the server's message.
     */
    private void getSMScode(String mobile) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(
                this).build().getRetrofit().create(UserApi.class)
                .getLoginSms(mobile);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> response) {
                        Toast.makeText(LoginActivity.this, response.getCode() == 1 ? "验证码已发送" : response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
