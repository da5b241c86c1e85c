/*
 * Binds MainActivity's bottom bar and pager. For each of five tabs it looks up an icon, a label
 * and a clickable layout, then it looks up the ViewPager, and it stores each view in the
 * activity's fields. A click on any tab layout passes through a debouncing listener to the
 * activity's single onViewClicked(View), which must tell the tabs apart by view id. The layout
 * views are also kept here so that unbind can detach their listeners after it clears the
 * activity's fields, and unbind may run only once.
 */
package com.mimevo.cartransapplication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

/**
 * Holds the target only until unbind; a null target marks the bindings as already cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept apart from the activity field so that unbind can still reach the view and remove its
   * listener after that field has been nulled.
   */
  private View mainTaskLayoutView;

  private View mainOrderLayoutView;

  private View mainHallLayoutView;

  private View mainDetailLayoutView;

  private View mainMineLayoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity has set
    // its content view, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted description names the field in that error.
    target.mainTaskIv = Utils.findRequiredViewAsType(source, R.id.main_task_iv, "field 'mainTaskIv'", ImageView.class);
    target.mainTaskTv = Utils.findRequiredViewAsType(source, R.id.main_task_tv, "field 'mainTaskTv'", TextView.class);
    // The tab layout is looked up once as a plain View and then cast, so the same object both
    // fills mainTaskLayout and carries the click listener.
    view = Utils.findRequiredView(source, R.id.main_task_layout, "field 'mainTaskLayout' and method 'onViewClicked'");
    target.mainTaskLayout = Utils.castView(view, R.id.main_task_layout, "field 'mainTaskLayout'", LinearLayout.class);
    mainTaskLayoutView = view;
    // Clicks go through the library's debouncing listener, which filters rapid repeat taps, and
    // reach onViewClicked with the tapped layout as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainOrderIv = Utils.findRequiredViewAsType(source, R.id.main_order_iv, "field 'mainOrderIv'", ImageView.class);
    target.mainOrderTv = Utils.findRequiredViewAsType(source, R.id.main_order_tv, "field 'mainOrderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_order_layout, "field 'mainOrderLayout' and method 'onViewClicked'");
    target.mainOrderLayout = Utils.castView(view, R.id.main_order_layout, "field 'mainOrderLayout'", LinearLayout.class);
    mainOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainHallIv = Utils.findRequiredViewAsType(source, R.id.main_hall_iv, "field 'mainHallIv'", ImageView.class);
    target.mainHallTv = Utils.findRequiredViewAsType(source, R.id.main_hall_tv, "field 'mainHallTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_hall_layout, "field 'mainHallLayout' and method 'onViewClicked'");
    target.mainHallLayout = Utils.castView(view, R.id.main_hall_layout, "field 'mainHallLayout'", LinearLayout.class);
    mainHallLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainDetailIv = Utils.findRequiredViewAsType(source, R.id.main_detail_iv, "field 'mainDetailIv'", ImageView.class);
    target.mainDetailTv = Utils.findRequiredViewAsType(source, R.id.main_detail_tv, "field 'mainDetailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_detail_layout, "field 'mainDetailLayout' and method 'onViewClicked'");
    target.mainDetailLayout = Utils.castView(view, R.id.main_detail_layout, "field 'mainDetailLayout'", LinearLayout.class);
    mainDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainMineIv = Utils.findRequiredViewAsType(source, R.id.main_mine_iv, "field 'mainMineIv'", ImageView.class);
    target.mainMineTv = Utils.findRequiredViewAsType(source, R.id.main_mine_tv, "field 'mainMineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_mine_layout, "field 'mainMineLayout' and method 'onViewClicked'");
    target.mainMineLayout = Utils.castView(view, R.id.main_mine_layout, "field 'mainMineLayout'", LinearLayout.class);
    mainMineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager is bound last and gets no listener here.
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTaskIv = null;
    target.mainTaskTv = null;
    target.mainTaskLayout = null;
    target.mainOrderIv = null;
    target.mainOrderTv = null;
    target.mainOrderLayout = null;
    target.mainHallIv = null;
    target.mainHallTv = null;
    target.mainHallLayout = null;
    target.mainDetailIv = null;
    target.mainDetailTv = null;
    target.mainDetailLayout = null;
    target.mainMineIv = null;
    target.mainMineTv = null;
    target.mainMineLayout = null;
    target.mainVp = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it after unbinding.
    mainTaskLayoutView.setOnClickListener(null);
    mainTaskLayoutView = null;
    mainOrderLayoutView.setOnClickListener(null);
    mainOrderLayoutView = null;
    mainHallLayoutView.setOnClickListener(null);
    mainHallLayoutView = null;
    mainDetailLayoutView.setOnClickListener(null);
    mainDetailLayoutView = null;
    mainMineLayoutView.setOnClickListener(null);
    mainMineLayoutView = null;
  }
}
