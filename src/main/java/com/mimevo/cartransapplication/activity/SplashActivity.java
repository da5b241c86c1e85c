/*
 * Shows a full-screen splash for two seconds and then opens one of three screens. When a token is
 * stored, autoLogin sends it to the server meanwhile, and the reply may set one of two flags. The
 * Timer task reads those flags once, when it fires. Code 1 leads to MainActivity and -15 leads to
 * SetPwdActivity. Any other code, no stored token, or no reply within 2000 ms leads to
 * LoginActivity. On code 1 the profile is written to the "user" preferences before the flag is
 * set.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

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
import com.mimevo.cartransapplication.util.Sp;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

public class SplashActivity extends BaseActivity  {
    private Timer timer;
    /**
     * Set from the auto-login reply and read on the Timer's own thread, hence volatile.
     */
    private volatile boolean isAutoLogin;
    private volatile boolean isSetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        timer = new Timer();
        // Without a stored token no request is made, so both flags stay false and the timer opens
        // LoginActivity.
        if (!TextUtils.isEmpty(Sp.getSp(this,"user").get("token"))){
            autoLogin();
        }


        // Runs once, 2000 ms later, on the Timer's thread. Every branch finishes the splash so it
        // does not stay under the next screen. A reply arriving after this point changes nothing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isAutoLogin){
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                    finish();
                }else if (isSetPwd){
                    startActivity(new Intent(SplashActivity.this,SetPwdActivity.class)
                            .putExtra("type","openlogin"));
                    finish();
                }else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }

            }
        }, 2000);
    }

    private void autoLogin() {
        Observable<ResponseEntity<LoginBean>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit().create(UserApi.class)
                .autoLogin(Sp.getSp(this,"user").get("token"));
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<LoginBean>>() {
            @Override
            public void onNext(ResponseEntity<LoginBean> loginBeanResponseEntity) {
                Sp sp = Sp.getSp(SplashActivity.this, "user");
                LoginBean data = loginBeanResponseEntity.getData();
                // The token is saved for any reply that reaches onNext, before the code is
                // checked, so a -15 reply stores it too.
                sp.put("token",data.getToken());

                if (1 == loginBeanResponseEntity.getCode()) {

                    // These values are written before isAutoLogin is set, so by the time the timer
                    // opens MainActivity they are already in preferences.
                    sp.put("mobile",data.getMobile())
                            .putInt("cert", data.getIs_authentication())
                            .putInt("car_condition", data.getCar_condition())
                            .put("name", data.getNickname())
                            .put("avator", data.getHead())
                            .put("customer", data.getService_tel());
                    isAutoLogin = true;

                } else if (-15 == loginBeanResponseEntity.getCode()){
                    isSetPwd = true;
                }

            }
        }));
    }


    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending task if the splash is destroyed before 2 s, so no screen is opened
        // afterwards.
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // After finishing, the whole process ends instead of returning to any earlier activity.
        System.exit(0);
    }
}
