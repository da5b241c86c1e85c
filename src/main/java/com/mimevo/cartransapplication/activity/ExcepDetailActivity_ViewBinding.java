/*
 * Fills ExcepDetailActivity's five view fields by id. Each lookup throws if the view is missing or
 * has the wrong type. This screen has no click bindings, so unbind only nulls the fields, and it
 * rejects a second call with IllegalStateException.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class ExcepDetailActivity_ViewBinding implements Unbinder {
  private ExcepDetailActivity target;

  @UiThread
  public ExcepDetailActivity_ViewBinding(ExcepDetailActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcepDetailActivity_ViewBinding(ExcepDetailActivity target, View source) {
    this.target = target;

    // The description string appears in the exception message if this lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aedExceptypeTv = Utils.findRequiredViewAsType(source, R.id.aed_exceptype_tv, "field 'aedExceptypeTv'", TextView.class);
    target.aedExcepdescribeTv = Utils.findRequiredViewAsType(source, R.id.aed_excepdescribe_tv, "field 'aedExcepdescribeTv'", TextView.class);
    target.aedImgRv = Utils.findRequiredViewAsType(source, R.id.aed_img_rv, "field 'aedImgRv'", RecyclerView.class);
    target.aedCommentRv = Utils.findRequiredViewAsType(source, R.id.aed_comment_rv, "field 'aedCommentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcepDetailActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aedExceptypeTv = null;
    target.aedExcepdescribeTv = null;
    target.aedImgRv = null;
    target.aedCommentRv = null;
  }
}
