/*
 * Password setup screen. It checks the first entry with Utils.isPwd and checks that both entries
 * match. It then sends both entries with the stored token, and on success opens MainActivity and
 * finishes. The "type" extra decides where leaving goes: "openlogin" reopens LoginActivity from
 * either the toolbar back button or the system back key, and any other value just finishes.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import rx.Observable;

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.asp_pwd_et)
    EditText aspPwdEt;
    @BindView(R.id.asp_rePwd_et)
    EditText aspRePwdEt;
    @BindView(R.id.asp_confirm_tv)
    TextView aspConfirmTv;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        // A missing extra leaves type null, which takes the finish-only branch because each
        // comparison calls equals on the literal.
        type = intent.getStringExtra("type");

        //标题栏设置
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("openlogin".equals(type)) {
                    startActivity(new Intent(SetPwdActivity.this, LoginActivity.class));
                    finish();
                } else
                    finish();
            }
        });
        helper.showToolBarTitle("新用户设置密码");
    }

    @Override
    protected void initContentLL() {

    }

    @OnClick(R.id.asp_confirm_tv)
    public void onViewClicked() {
        // Both inputs are trimmed first, so leading or trailing spaces are neither validated nor
        // sent.
        String pwd = aspPwdEt.getText().toString().trim();
        String rePwd = aspRePwdEt.getText().toString().trim();

        // The format is checked before the match, so an invalid first entry shows the format tip
        // even when the two entries differ.
        if (!Utils.isPwd(pwd)) {
            Toast.makeText(this, R.string.pwd_invalid_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!pwd.equals(rePwd)) {
            Toast.makeText(this, "两次输入内容应保持一致", Toast.LENGTH_SHORT).show();
            return;
        }

        setPwd(pwd, rePwd);
    }

    /**
     * Both values are sent to the server even though they are equal by this point. The token comes
     * from the "user" preferences.
     */
    private void setPwd(String pwd, String rePwd) {
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        String spToken = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<String>> observable = userApi.setPwd(spToken, pwd, rePwd);
        RtHttp.with(this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> response) {
                        // Leaving is only triggered by a successful reply; until then the screen
                        // stays open.
                        startActivity(new Intent(SetPwdActivity.this, MainActivity.class));
                        finish();
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then the same routing as the toolbar back button
        // follows.
        super.onBackPressed();
        if ("openlogin".equals(type)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else
            finish();
    }
}
