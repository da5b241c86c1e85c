/*
 * Connects LoginActivity's annotated fields and its click handler to the views under a given root.
 * The constructor looks up each required view by id and casts it to its field type. For the six
 * clickable views it also installs a debouncing listener that forwards to onViewClicked, and keeps
 * the view so unbind can detach it. unbind nulls every field and listener, and a second call
 * throws.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null in unbind, which is how a repeated
     * unbind is detected.
     */
    private LoginActivity target;
    /**
     * The six views that carry click listeners, kept only so unbind can clear them.
     */
    private View getCodeView;
    private View forgetPwdView;
    private View loginView;
    private View protocalCheckView;
    private View protocalTvView;
    private View switchLoginView;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity loginActivity) {
        this(loginActivity, loginActivity.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity loginActivity, View source) {
        this.target = loginActivity;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is not of the given class.
        loginActivity.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
        loginActivity.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
        // Clickable views are found and cast in two steps, with a description that names both the
        // field and onViewClicked, so an error points at the right binding.
        View view = Utils.findRequiredView(source, R.id.login_getCode_tv, "field 'loginGetCodeTv' and method 'onViewClicked'");
        loginActivity.loginGetCodeTv = Utils.castView(view, R.id.login_getCode_tv, "field 'loginGetCodeTv'", TextView.class);
        this.getCodeView = view;
        // DebouncingOnClickListener swallows a click that follows another too quickly, so a double
        // tap cannot fire onViewClicked twice, for example sending two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                loginActivity.onViewClicked(clicked);
            }
        });
        loginActivity.loginPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'loginPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_forgetPwd_tv, "field 'loginForgetPwdTv' and method 'onViewClicked'");
        loginActivity.loginForgetPwdTv = Utils.castView(view, R.id.login_forgetPwd_tv, "field 'loginForgetPwdTv'", TextView.class);
        this.forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                loginActivity.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
        loginActivity.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
        this.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                loginActivity.onViewClicked(clicked);
            }
        });
        loginActivity.loginProtocalIv = Utils.findRequiredViewAsType(source, R.id.login_protocal_iv, "field 'loginProtocalIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.protocal_check_layout, "field 'protocalCheckLayout' and method 'onViewClicked'");
        loginActivity.protocalCheckLayout = Utils.castView(view, R.id.protocal_check_layout, "field 'protocalCheckLayout'", RelativeLayout.class);
        this.protocalCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                loginActivity.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_protocal_tv, "field 'loginProtocalTv' and method 'onViewClicked'");
        loginActivity.loginProtocalTv = Utils.castView(view, R.id.login_protocal_tv, "field 'loginProtocalTv'", TextView.class);
        this.protocalTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                loginActivity.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_login_tv, "field 'switchLoginTv' and method 'onViewClicked'");
        loginActivity.switchLoginTv = Utils.castView(view, R.id.switch_login_tv, "field 'switchLoginTv'", TextView.class);
        this.switchLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                loginActivity.onViewClicked(clicked);
            }
        });
        // These layouts and display views take no clicks and are only assigned.
        loginActivity.loginCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_code_layout, "field 'loginCodeLayout'", LinearLayout.class);
        loginActivity.loginPwdLayout = Utils.findRequiredViewAsType(source, R.id.login_pwd_layout, "field 'loginPwdLayout'", LinearLayout.class);
        loginActivity.loginPhoneLayout = Utils.findRequiredViewAsType(source, R.id.login_phone_layout, "field 'loginPhoneLayout'", LinearLayout.class);
        loginActivity.loginBottomLayout = Utils.findRequiredViewAsType(source, R.id.login_bottom_layout, "field 'loginBottomLayout'", LinearLayout.class);
        loginActivity.loginAvatorIv = Utils.findRequiredViewAsType(source, R.id.login_avator_iv, "field 'loginAvatorIv'", CircleImageView.class);
        loginActivity.loginNickTv = Utils.findRequiredViewAsType(source, R.id.login_nick_tv, "field 'loginNickTv'", TextView.class);
        loginActivity.unregisterHintTv = Utils.findRequiredViewAsType(source, R.id.unregister_hint_tv, "field 'unregisterHintTv'", TextView.class);
    }

    /**
     * Order matters: target is read and cleared first, then the fields, then the listeners.
     */
    @CallSuper
    public void unbind() {
        LoginActivity boundActivity = this.target;
        if (boundActivity == null) {
            // Thrown on a second call, after target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        boundActivity.loginPhoneEt = null;
        boundActivity.loginCodeEt = null;
        boundActivity.loginGetCodeTv = null;
        boundActivity.loginPwdEt = null;
        boundActivity.loginForgetPwdTv = null;
        boundActivity.loginTv = null;
        boundActivity.loginProtocalIv = null;
        boundActivity.protocalCheckLayout = null;
        boundActivity.loginProtocalTv = null;
        boundActivity.switchLoginTv = null;
        boundActivity.loginCodeLayout = null;
        boundActivity.loginPwdLayout = null;
        boundActivity.loginPhoneLayout = null;
        boundActivity.loginBottomLayout = null;
        boundActivity.loginAvatorIv = null;
        boundActivity.loginNickTv = null;
        boundActivity.unregisterHintTv = null;
        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer refer to it.
        this.getCodeView.setOnClickListener(null);
        this.getCodeView = null;
        this.forgetPwdView.setOnClickListener(null);
        this.forgetPwdView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.protocalCheckView.setOnClickListener(null);
        this.protocalCheckView = null;
        this.protocalTvView.setOnClickListener(null);
        this.protocalTvView = null;
        this.switchLoginView.setOnClickListener(null);
        this.switchLoginView = null;
    }
}
