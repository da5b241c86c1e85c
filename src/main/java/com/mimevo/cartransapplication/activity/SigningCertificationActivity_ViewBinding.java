/*
 * Connects SigningCertificationActivity's annotated fields to views in its layout and sends clicks
 * on the send-code and commit views to onViewClicked. The constructor fills every field, and a
 * missing or wrongly typed view fails right at bind time. unbind undoes this once: it clears the
 * fields and removes both listeners so the views stop calling into the activity.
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

public class SigningCertificationActivity_ViewBinding implements Unbinder {
  private SigningCertificationActivity target;

  /**
   * Kept so unbind can remove the click listener set on the send-code view.
   */
  private View view2131230951;

  /**
   * Kept so unbind can remove the click listener set on the commit view.
   */
  private View view2131230949;

  @UiThread
  public SigningCertificationActivity_ViewBinding(SigningCertificationActivity target) {
    // With no explicit source, views are searched under the window's decor view, so setContentView
    // must already have run. onCreate does this before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigningCertificationActivity_ViewBinding(final SigningCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ascMobileEt = Utils.findRequiredViewAsType(source, R.id.asc_mobile_et, "field 'ascMobileEt'", TextView.class);
    target.ascCodeEt = Utils.findRequiredViewAsType(source, R.id.asc_code_et, "field 'ascCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.asc_sendcode_tv, "field 'ascSendcodeTv' and method 'onViewClicked'");
    target.ascSendcodeTv = Utils.castView(view, R.id.asc_sendcode_tv, "field 'ascSendcodeTv'", TextView.class);
    view2131230951 = view;
    // ButterKnife's debouncing listener ignores repeat clicks arriving in quick succession, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_commit_tv, "field 'ascCommitTv' and method 'onViewClicked'");
    target.ascCommitTv = Utils.castView(view, R.id.asc_commit_tv, "field 'ascCommitTv'", TextView.class);
    view2131230949 = view;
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
    SigningCertificationActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ascMobileEt = null;
    target.ascCodeEt = null;
    target.ascSendcodeTv = null;
    target.ascCommitTv = null;

    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
  }
}
