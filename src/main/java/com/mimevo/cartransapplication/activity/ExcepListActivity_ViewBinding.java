/*
 * Fills ExcepListActivity's five view fields by id, including its StatusLayout and PtrFrameLayout.
 * Each lookup throws if the view is missing or has the wrong type. No click listeners are set
 * here, so unbind only nulls the fields, and it rejects a second call with IllegalStateException.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.StatusLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExcepListActivity_ViewBinding implements Unbinder {
  private ExcepListActivity target;

  @UiThread
  public ExcepListActivity_ViewBinding(ExcepListActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcepListActivity_ViewBinding(ExcepListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aelListTv = Utils.findRequiredViewAsType(source, R.id.ael_list_tv, "field 'aelListTv'", RecyclerView.class);
    target.aelContentLayout = Utils.findRequiredViewAsType(source, R.id.ael_content_layout, "field 'aelContentLayout'", LinearLayout.class);
    // The type check also applies to the custom StatusLayout, so a layout that uses a different
    // view under this id fails here.
    target.aelStatuslayout = Utils.findRequiredViewAsType(source, R.id.ael_statuslayout, "field 'aelStatuslayout'", StatusLayout.class);
    target.aelPtrLayout = Utils.findRequiredViewAsType(source, R.id.ael_ptr_layout, "field 'aelPtrLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcepListActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aelListTv = null;
    target.aelContentLayout = null;
    target.aelStatuslayout = null;
    target.aelPtrLayout = null;
  }
}
