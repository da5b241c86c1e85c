/*
 * Links TaskFragment's toolbar, content container and three tab views to the inflated layout and
 * sends tab clicks to onViewClicked. The constructor finds each view by id, failing with the field
 * name if one is absent or of the wrong type, and keeps each tab view in its own field with a
 * debouncing click listener. unbind clears the target's fields and those listeners once, and
 * throws if called again.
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

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Held so unbind can still reach task_one_item_tv's listener after the target's field is
   * cleared; the two fields below do the same for the second and third tabs.
   */
  private View view2131231356;

  private View view2131231358;

  private View view2131231357;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.taskContentLayout = Utils.findRequiredViewAsType(source, R.id.task_content_layout, "field 'taskContentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.task_one_item_tv, "field 'taskOneItemTv' and method 'onViewClicked'");
    target.taskOneItemTv = Utils.castView(view, R.id.task_one_item_tv, "field 'taskOneItemTv'", TextView.class);
    view2131231356 = view;
    // Debouncing drops taps that come before the listener re-enables, so a quick double tap
    // switches lists once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_two_item_tv, "field 'taskTwoItemTv' and method 'onViewClicked'");
    target.taskTwoItemTv = Utils.castView(view, R.id.task_two_item_tv, "field 'taskTwoItemTv'", TextView.class);
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_three_item_tv, "field 'taskThreeItemTv' and method 'onViewClicked'");
    target.taskThreeItemTv = Utils.castView(view, R.id.task_three_item_tv, "field 'taskThreeItemTv'", TextView.class);
    view2131231357 = view;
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
    TaskFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.taskContentLayout = null;
    target.taskOneItemTv = null;
    target.taskTwoItemTv = null;
    target.taskThreeItemTv = null;

    // Detaching the listeners drops their captured target reference, so views outliving the
    // binding do not keep the fragment.
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
  }
}
