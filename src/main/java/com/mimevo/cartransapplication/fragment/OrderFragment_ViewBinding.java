/*
 * Connects OrderFragment's annotated fields to the views of its inflated layout and routes clicks
 * on the five tab views to its onViewClicked. The constructor looks up each view in source by id,
 * assigns it to the target field and, for the tabs, also keeps the view in its own field with a
 * click listener. unbind reverses this once, nulling the target's fields and detaching each
 * listener, and refuses a second call.
 */
package com.mimevo.cartransapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private OrderFragment target;

  /**
   * Holds the order_one_item_tv view so unbind can detach its listener even though the target's
   * field is cleared first; the next four fields do the same for the other tabs.
   */
  private View view2131231265;

  private View view2131231267;

  private View view2131231266;

  private View view2131231264;

  private View view2131231263;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a broken layout fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click method, so the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.order_one_item_tv, "field 'orderOneItemTv' and method 'onViewClicked'");
    target.orderOneItemTv = Utils.castView(view, R.id.order_one_item_tv, "field 'orderOneItemTv'", TextView.class);
    view2131231265 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // double tap runs onViewClicked once; each tab passes its own view, whose id onViewClicked
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_two_item_tv, "field 'orderTwoItemTv' and method 'onViewClicked'");
    target.orderTwoItemTv = Utils.castView(view, R.id.order_two_item_tv, "field 'orderTwoItemTv'", TextView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_three_item_tv, "field 'orderThreeItemTv' and method 'onViewClicked'");
    target.orderThreeItemTv = Utils.castView(view, R.id.order_three_item_tv, "field 'orderThreeItemTv'", TextView.class);
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_four_item_tv, "field 'orderFourItemTv' and method 'onViewClicked'");
    target.orderFourItemTv = Utils.castView(view, R.id.order_four_item_tv, "field 'orderFourItemTv'", TextView.class);
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_five_item_tv, "field 'orderFiveItemTv' and method 'onViewClicked'");
    target.orderFiveItemTv = Utils.castView(view, R.id.order_five_item_tv, "field 'orderFiveItemTv'", TextView.class);
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderContentLayout = Utils.findRequiredViewAsType(source, R.id.order_content_layout, "field 'orderContentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind fails fast instead of dereferencing already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.orderOneItemTv = null;
    target.orderTwoItemTv = null;
    target.orderThreeItemTv = null;
    target.orderFourItemTv = null;
    target.orderFiveItemTv = null;
    target.orderContentLayout = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so
    // detached views no longer keep the fragment alive.
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
  }
}
