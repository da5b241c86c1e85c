/*
 * Binds SetPwdActivity's toolbar, both password fields and the confirm button into the activity's
 * fields. The confirm button gets a debounced click listener that calls onViewClicked. unbind
 * clears those fields and the listener, and it may be called only once.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View aspConfirmTvView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aspPwdEt = Utils.findRequiredViewAsType(source, R.id.asp_pwd_et, "field 'aspPwdEt'", EditText.class);
    target.aspRePwdEt = Utils.findRequiredViewAsType(source, R.id.asp_rePwd_et, "field 'aspRePwdEt'", EditText.class);
    // The confirm view is looked up once and used twice: castView checks its type and stores it as
    // the aspConfirmTv field, and it also serves as the click source.
    view = Utils.findRequiredView(source, R.id.asp_confirm_tv, "field 'aspConfirmTv' and method 'onViewClicked'");
    target.aspConfirmTv = Utils.castView(view, R.id.asp_confirm_tv, "field 'aspConfirmTv'", TextView.class);
    aspConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is not passed on, because the target handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aspPwdEt = null;
    target.aspRePwdEt = null;
    target.aspConfirmTv = null;

    aspConfirmTvView.setOnClickListener(null);
    aspConfirmTvView = null;
  }
}
