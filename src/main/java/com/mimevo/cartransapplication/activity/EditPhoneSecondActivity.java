/*
 * Lets the user change their phone number in two steps: request a verification code for the new
 * number, then submit the number together with that code. Both steps read the token stored under
 * "user" in Sp, build a UserApi call through Novate, and hand the Observable to RtHttp, where an
 * ApiSubscriber passes the response to onNext. A successful code request starts a 60-second
 * CountDownTimer, kept in the timer field, that locks the send button until it finishes; onDestroy
 * cancels it. A successful update saves the new mobile in Sp and returns it to the caller as the
 * "phone" extra with RESULT_OK.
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

public class EditPhoneSecondActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aeps_phone_et)
    EditText aepsPhoneEt;
    @BindView(R.id.aeps_input_code_et)
    EditText aepsInputCodeEt;
    @BindView(R.id.aeps_get_code_tv)
    TextView aepsGetCodeTv;
    /**
     * Null until the first successful code request. It is kept in a field so onDestroy can stop
     * the ticks after the activity is gone.
     */
    private CountDownTimer timer;

    /**
     * Left empty because this screen sets its layout directly in onCreate.
     */
    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_second);
        // Must come after setContentView, because binding looks up required views in the inflated
        // layout and throws if they are absent.
        ButterKnife.bind(this);
        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarLeftBack();
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.modify_phone));
    }

    /**
     * Both buttons are routed here and the view id picks the branch. Each branch checks the
     * trimmed phone with Utils.isPhone before any network call, so an invalid number only produces
     * a toast.
     */
    @OnClick({R.id.aeps_get_code_tv, R.id.aeps_sure_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.aeps_get_code_tv://获取验证码

                // The same trimmed text is checked and sent, so surrounding spaces never reach the
                // server.
                if (Utils.isPhone(aepsPhoneEt.getText().toString().trim())) {
                    getCode(aepsPhoneEt.getText().toString().trim());
                } else {
                    Toast.makeText(this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.aeps_sure_tv://确定
                if (Utils.isPhone(aepsPhoneEt.getText().toString().trim())) {
                    // The code is only checked for being non-empty; its format is left for the
                    // server to judge.
                    if (TextUtils.isEmpty(aepsInputCodeEt.getText().toString().trim())) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        updatePhone(aepsPhoneEt.getText().toString().trim(), aepsInputCodeEt.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(this, R.string.phone_invalid_tip, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    /**
     * phone is final so the anonymous listener can store it and return it after the response
     * arrives.
     */
    private void updatePhone(final String phone, String code) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class)
                .updatePhone(Sp.getSp(this, "user").get("token"), phone, code);
        RtHttp.with(this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> response) {
                // Only code 1 counts as success; any other code leaves the screen open and
                // unchanged.
                if (response.getCode() == 1) {
                    // The number is saved before finish() so that later screens reading "mobile"
                    // from Sp see the new value.
                    Sp.getSp(EditPhoneSecondActivity.this, "user").put("mobile", phone);
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        }));
    }

    private void getCode(String phone) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class)
                .getModifyPhoneCode(Sp.getSp(this, "user").get("token"), phone);
        RtHttp.with(this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> response) {
                // On failure the server's message is shown and no timer starts, so the button
                // stays usable for another try.
                if (response.getCode() != 1) {
                    Toast.makeText(EditPhoneSecondActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(EditPhoneSecondActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                // 60000 ms total with 1000 ms ticks. Integer division truncates the label, so
                // 59400 ms remaining shows as 59.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The button is disabled again on every tick and re-enabled only in
                        // onFinish, which blocks repeat requests during the countdown.
                        aepsGetCodeTv.setEnabled(false);
                        aepsGetCodeTv.setText(millisUntilFinished / 1000 + "s后重发");
                        aepsGetCodeTv.setTextColor(getResources().getColor(R.color.gray_6666));
                    }

                    @Override
                    public void onFinish() {
                        aepsGetCodeTv.setEnabled(true);
                        aepsGetCodeTv.setText(getResources().getString(R.string.send_verification_code));
                        aepsGetCodeTv.setTextColor(getResources().getColor(R.color.blue_2c9bfa));
                    }
                }.start();

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still null if no code was ever sent successfully.
        if (timer != null) {
            timer.cancel();
        }
    }

}
