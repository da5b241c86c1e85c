/*
 * Shows a bank-card form with four fields: name, ID number, bank name and card number. With type
 * "show" the fields are read-only and the change-bank view replaces the tip and confirm views.
 * Otherwise confirm validates the form and returns the four trimmed values to the caller in a
 * Bundle under "bundle". Prefill reads the same four keys from an incoming "bundle" extra, so a
 * caller can pass back a Bundle it received earlier.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.abc_name_et)
    EditText abcNameEt;
    @BindView(R.id.abc_idno_tv)
    EditText abcIdnoTv;
    @BindView(R.id.abc_bank_name_tv)
    EditText abcBankNameTv;
    @BindView(R.id.abc_bank_no_tv)
    EditText abcBankNoTv;
    @BindView(R.id.abc_changebank_tv)
    RelativeLayout abcChangebankTv;
    @BindView(R.id.abc_confirm_tv)
    TextView abcConfirmTv;
    @BindView(R.id.abc_tip_tv)
    TextView abcTipTv;
    private EditText[] inputFields;

    private String sourceType;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout. Every @BindView field is null until this call.
        ButterKnife.bind(this);

        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarLeftBack();
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.bankcard));

        sourceType = getIntent().getStringExtra("type");

        // Built after binding; building it earlier would fill the array with nulls.
        inputFields = new EditText[]{abcNameEt, abcIdnoTv, abcBankNameTv, abcBankNoTv};

        // A null or any other type leaves the form editable with confirm visible. Calling equals
        // on the literal keeps a missing extra from throwing.
        if ("show".equals(sourceType)) {
            abcTipTv.setVisibility(View.GONE);
            abcConfirmTv.setVisibility(View.GONE);
            abcChangebankTv.setVisibility(View.VISIBLE);

            for (EditText editText : inputFields) {
                editText.setEnabled(false);
            }
        }

        // This runs after the fields are disabled, so in "show" mode the values are displayed but
        // cannot be edited.
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            abcNameEt.setText(bundle.getString("name"));
            abcIdnoTv.setText(bundle.getString("id"));
            abcBankNameTv.setText(bundle.getString("bankname"));
            abcBankNoTv.setText(bundle.getString("bankno"));
        }

    }

    @OnClick({R.id.abc_changebank_tv, R.id.abc_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.abc_changebank_tv:
                // The change-bank action only shows a not-available toast.
                Toast.makeText(this, "暂未开放该功能", Toast.LENGTH_SHORT).show();
                break;
            case R.id.abc_confirm_tv:
                // On failed validation the screen stays open with the user's input. Only a valid
                // form sets RESULT_OK and finishes.
                if (checkParams()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", abcNameEt.getText().toString().trim());
                    bundle.putString("id", abcIdnoTv.getText().toString().trim());
                    bundle.putString("bankname", abcBankNameTv.getText().toString().trim());
                    bundle.putString("bankno", abcBankNoTv.getText().toString().trim());

                    setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true only when all four trimmed fields are non-empty, so whitespace-only input
     * counts as empty. Otherwise it toasts about the first empty field, checked in the order name,
     * ID number, bank name, card number. For example, with a name filled in and a blank ID, only
     * the ID message is shown.
     */
    private boolean checkParams() {
        if (!TextUtils.isEmpty(abcNameEt.getText().toString().trim()) && !TextUtils.isEmpty(abcIdnoTv.getText().toString().trim())
                && !TextUtils.isEmpty(abcBankNameTv.getText().toString().trim()) && !TextUtils.isEmpty(abcBankNoTv.getText().toString().trim())) {
            return true;
        } else {

            if (TextUtils.isEmpty(abcNameEt.getText().toString().trim())) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(abcIdnoTv.getText().toString().trim())) {
                Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(abcBankNameTv.getText().toString().trim())) {
                Toast.makeText(this, "请填写开户行名称", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(abcBankNoTv.getText().toString().trim())) {
                Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "请输入合法内容", Toast.LENGTH_SHORT).show();
            }

        }

        return false;
    }
}
