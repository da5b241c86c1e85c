/*
 * Binds CarTypeActivity's toolbar and its two grids, and sends clicks on the confirm view to the
 * activity's no-argument onViewClicked. Its unbind clears those fields, removes that listener and
 * throws if called twice.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class CarTypeActivity_ViewBinding implements Unbinder {
  private CarTypeActivity target;

  private View actConfirmTvView;

  @UiThread
  public CarTypeActivity_ViewBinding(CarTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTypeActivity_ViewBinding(final CarTypeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actLengthRv = Utils.findRequiredViewAsType(source, R.id.act_length_rv, "field 'actLengthRv'", RecyclerView.class);
    target.actTypeRv = Utils.findRequiredViewAsType(source, R.id.act_type_rv, "field 'actTypeRv'", RecyclerView.class);
    // The confirm view has no field in the activity; it is kept here only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.act_confirm_tv, "method 'onViewClicked'");
    actConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, because the handler serves only this one view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeActivity target = this.target;
    // The target is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.actLengthRv = null;
    target.actTypeRv = null;

    actConfirmTvView.setOnClickListener(null);
    actConfirmTvView = null;
  }
}
