/*
 * Binds SetActivity's views. The constructor finds each required view by id under the source view
 * and stores the toolbar and the two text views in the activity's fields. It also gives the four
 * clickable rows listeners that pass the clicked view on to onViewClicked. References to those
 * rows are kept here so that unbind can detach their listeners and drop every reference.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View asVersionLayoutView;

  private View asClearcacheLayoutView;

  private View asFeedbackLayoutView;

  private View asLogoutTvView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.asVersionCodeTv = Utils.findRequiredViewAsType(source, R.id.as_version_code_tv, "field 'asVersionCodeTv'", TextView.class);
    target.asVersionClearcacheTv = Utils.findRequiredViewAsType(source, R.id.as_version_clearcache_tv, "field 'asVersionClearcacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.as_version_layout, "method 'onViewClicked'");
    asVersionLayoutView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a fast double tap on a row reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_clearcache_layout, "method 'onViewClicked'");
    asClearcacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_feedback_layout, "method 'onViewClicked'");
    asFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_logout_tv, "method 'onViewClicked'");
    asLogoutTvView = view;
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
    SetActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.asVersionCodeTv = null;
    target.asVersionClearcacheTv = null;

    asVersionLayoutView.setOnClickListener(null);
    asVersionLayoutView = null;
    asClearcacheLayoutView.setOnClickListener(null);
    asClearcacheLayoutView = null;
    asFeedbackLayoutView.setOnClickListener(null);
    asFeedbackLayoutView = null;
    asLogoutTvView.setOnClickListener(null);
    asLogoutTvView = null;
  }
}
