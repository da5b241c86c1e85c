/*
 * Connects ModifyPwdActivity's annotated fields to the views in its layout and routes clicks on
 * the confirm view to onViewClicked. The one-argument constructor searches the activity's decor
 * view, and the two-argument one does the lookups, throwing if a required view is missing or has
 * the wrong type. unbind clears the target's view fields and the click listener; a second call
 * throws because target is already null.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * Keeps the confirm view so that unbind can still detach its listener after the activity's own
   * field has been cleared.
   */
  private View view2131230872;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ampPwdEt = Utils.findRequiredViewAsType(source, R.id.amp_pwd_et, "field 'ampPwdEt'", EditText.class);
    target.ampSecondPwdEt = Utils.findRequiredViewAsType(source, R.id.amp_second_pwd_et, "field 'ampSecondPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.amp_sure_tv, "field 'ampSureTv' and method 'onViewClicked'");
    target.ampSureTv = Utils.castView(view, R.id.amp_sure_tv, "field 'ampSureTv'", TextView.class);
    view2131230872 = view;
    // A debouncing listener, so that rapid repeated taps on the confirm view do not each trigger
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ampOldpwdEt = Utils.findRequiredViewAsType(source, R.id.amp_oldpwd_et, "field 'ampOldpwdEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ampPwdEt = null;
    target.ampSecondPwdEt = null;
    target.ampSureTv = null;
    target.ampOldpwdEt = null;

    view2131230872.setOnClickListener(null);
    view2131230872 = null;
  }
}
