/*
 * Attaches the toolbar, the route count label and the route RecyclerView to the fields of a
 * RouteActivity, and forwards taps on the add-route view to its no-argument onViewClicked. unbind
 * clears those fields and that listener and may be called only once.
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

public class RouteActivity_ViewBinding implements Unbinder {
  private RouteActivity target;

  /**
   * Kept only so unbind can remove the add-route click listener.
   */
  private View view2131230939;

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target) {
    // Uses the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteActivity_ViewBinding(final RouteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.arRouteNotv = Utils.findRequiredViewAsType(source, R.id.ar_route_notv, "field 'arRouteNotv'", TextView.class);
    target.arRouteTv = Utils.findRequiredViewAsType(source, R.id.ar_route_tv, "field 'arRouteTv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ar_add_route_tv, "method 'onViewClicked'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.arRouteNotv = null;
    target.arRouteTv = null;

    view2131230939.setOnClickListener(null);
    view2131230939 = null;
  }
}
