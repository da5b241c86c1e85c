/*
 * Lets the user edit their display name. The field starts with the name held in the "user" store,
 * and the toolbar's right-hand action sends a non-empty entry to the server. Only after the server
 * call succeeds is the new name written back to the store, returned to the caller and the screen
 * closed. An empty entry only shows a toast and sends nothing.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import rx.Observable;

public class ModifyNameActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amn_name_et)
    EditText amnNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        CustomToolbarHelper cth = new CustomToolbarHelper(this,toolbar);
        cth.showToolBarTitle(getResources().getString(R.string.name));
        cth.showToolBarLeftBack();

        // The stored copy supplies the initial text; it changes only in updateUserName's success
        // callback.
        String name = Sp.getSp(this, "user").get("name");
        amnNameEt.setText(name);
        cth.showToolBarRightText(getResources().getString(R.string.complete), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // The check uses the raw text, so it rejects only a field with no characters at
                // all.
                if (!TextUtils.isEmpty(amnNameEt.getText().toString()))
                    updateUserName(amnNameEt.getText().toString());
                else Toast.makeText(ModifyNameActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateUserName(final String newName) {
        // updateUserMsg gets the token, the new name in third position and empty strings in the
        // second and fourth positions, so only the name is supplied here.
        Observable<ResponseEntity<String>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).updateUserMsg(Sp.getSp(this, "user").get("token"), "", newName,"");
        RtHttp.with(this).setObservable(observable).
                subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> stringResponseEntity) {
                        // The name is stored only after the server accepts it; if the call does
                        // not succeed, nothing here changes the store or closes the screen.
                        Sp.getSp(ModifyNameActivity.this, "user").put("name",newName);
                        Toast.makeText(ModifyNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // The caller receives the new name under "name".
                        setResult(RESULT_OK,new Intent().putExtra("name",newName));
                        finish();
                    }
                }));
    }


    @Override
    protected void initContentLL() {

    }
}
