/*
 * Shows the forgot-password screen: phone, code and new-password fields with get-code and reset
 * buttons bound by id. Clicks on both buttons reach onViewClicked, whose cases do nothing, so no
 * request is sent from this screen.
 */
package com.mimevo.cartransapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.fp_phone_et)
    EditText fpPhoneEt;
    @BindView(R.id.fp_getCode_tv)
    TextView fpGetCodeTv;
    @BindView(R.id.fp_code_et)
    EditText fpCodeEt;
    @BindView(R.id.fp_pwd_et)
    EditText fpPwdEt;
    @BindView(R.id.fp_reset_tv)
    TextView fpResetTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentLL() {

    }

    @OnClick({R.id.fp_getCode_tv, R.id.fp_reset_tv})
    public void onViewClicked(View view) {
        // Each case just breaks, so neither button has any effect.
        switch (view.getId()) {
            case R.id.fp_getCode_tv:
                break;
            case R.id.fp_reset_tv:
                break;
        }
    }
}
