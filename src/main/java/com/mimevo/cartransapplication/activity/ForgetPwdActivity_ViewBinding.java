/*
 * Binds the password-reset screen's views to ForgetPwdActivity fields and sends clicks on the
 * get-code and reset text views to its single onViewClicked handler. The constructor looks up
 * every view once from the given root and fails at once if any view is missing or has the wrong
 * type. It keeps the two clickable views so that unbind can detach their listeners. unbind clears
 * all of this and may run only once per binding.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View fpGetCodeTvView;

  private View fpResetTvView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no explicit root, the search starts at the activity window's decor view, so the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.fpPhoneEt = Utils.findRequiredViewAsType(source, R.id.fp_phone_et, "field 'fpPhoneEt'", EditText.class);
    target.fpPwdEt = Utils.findRequiredViewAsType(source, R.id.fp_pwd_et, "field 'fpPwdEt'", EditText.class);
    target.fpCodeEt = Utils.findRequiredViewAsType(source, R.id.fp_code_et, "field 'fpCodeEt'", EditText.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.fp_getCode_tv, "field 'fpGetCodeTv' and method 'onViewClicked'");
    target.fpGetCodeTv = Utils.castView(view, R.id.fp_getCode_tv, "field 'fpGetCodeTv'", TextView.class);
    // The raw view is kept here because unbind must later remove its listener after the activity
    // field has been nulled.
    fpGetCodeTvView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_reset_tv, "field 'fpResetTv' and method 'onViewClicked'");
    target.fpResetTv = Utils.castView(view, R.id.fp_reset_tv, "field 'fpResetTv'", TextView.class);
    fpResetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call throws here instead of failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpPhoneEt = null;
    target.fpPwdEt = null;
    target.fpCodeEt = null;
    target.fpGetCodeTv = null;
    target.fpResetTv = null;

    // The listeners are detached so these views no longer reach the activity through the anonymous
    // listener classes.
    fpGetCodeTvView.setOnClickListener(null);
    fpGetCodeTvView = null;
    fpResetTvView.setOnClickListener(null);
    fpResetTvView = null;
  }
}
