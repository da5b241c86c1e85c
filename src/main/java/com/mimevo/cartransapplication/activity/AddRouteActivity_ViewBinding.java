/*
 * Binds AddRouteActivity's toolbar, start label and end list. It wires three clickable views (the
 * start row, the add-end text and the confirm text) to the activity's single onViewClicked(View),
 * which switches on view id. Those three views are bound only for their clicks, not stored in the
 * activity, and are kept here so that unbind can remove their listeners.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class AddRouteActivity_ViewBinding implements Unbinder {
  private AddRouteActivity target;

  private View aarStartLayoutView;

  private View aarAddEndTvView;

  private View aarConfirmTvView;

  @UiThread
  public AddRouteActivity_ViewBinding(AddRouteActivity target) {
    // The decor view must already contain the layout, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRouteActivity_ViewBinding(final AddRouteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aarStartTv = Utils.findRequiredViewAsType(source, R.id.aar_start_tv, "field 'aarStartTv'", TextView.class);
    target.aarEndRv = Utils.findRequiredViewAsType(source, R.id.aar_end_rv, "field 'aarEndRv'", RecyclerView.class);
    // Bound only for its click, since the activity has no field for it; a missing id throws with
    // the method name in the message.
    view = Utils.findRequiredView(source, R.id.aar_start_layout, "method 'onViewClicked'");
    aarStartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aar_add_end_tv, "method 'onViewClicked'");
    aarAddEndTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aar_confirm_tv, "method 'onViewClicked'");
    aarConfirmTvView = view;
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
    AddRouteActivity target = this.target;
    // A repeated unbind throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aarStartTv = null;
    target.aarEndRv = null;

    // Detaching the listeners lets the views stop referencing the activity.
    aarStartLayoutView.setOnClickListener(null);
    aarStartLayoutView = null;
    aarAddEndTvView.setOnClickListener(null);
    aarAddEndTvView = null;
    aarConfirmTvView.setOnClickListener(null);
    aarConfirmTvView = null;
  }
}
