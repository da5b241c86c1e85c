/*
 * Connects HallFragment's layout to its fields and its click handler. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the target. It also
 * attaches debouncing click listeners to the three layouts, each forwarding to onViewClicked.
 * unbind undoes this once: it clears the target's fields, removes the listeners and drops its own
 * references.
 */
package com.mimevo.cartransapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HallFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private HallFragment target;

  /**
   * These views are kept only so that unbind can detach the listeners set on them.
   */
  private View fhSelectStartLayoutView;
  private View fhSelectEndLayoutView;
  private View fhCarConditionLayoutView;

  @UiThread
  public HallFragment_ViewBinding(final HallFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is absent. The string argument
    // describes the field for that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hallMagicIndicator = Utils.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.hallVp = Utils.findRequiredViewAsType(source, R.id.hall_vp, "field 'hallVp'", ViewPager.class);
    target.fhStartTv = Utils.findRequiredViewAsType(source, R.id.fh_start_tv, "field 'fhStartTv'", TextView.class);
    // The start layout both fills a field and takes clicks, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.fh_select_start_layout, "field 'fhSelectStartLayout' and method 'onViewClicked'");
    target.fhSelectStartLayout = Utils.castView(view, R.id.fh_select_start_layout, "field 'fhSelectStartLayout'", LinearLayout.class);
    fhSelectStartLayoutView = view;
    // The debouncing listener ignores clicks that follow too quickly after one just handled. This
    // way a double tap starts a single pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fhEndTv = Utils.findRequiredViewAsType(source, R.id.fh_end_tv, "field 'fhEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fh_select_end_layout, "field 'fhSelectEndLayout' and method 'onViewClicked'");
    target.fhSelectEndLayout = Utils.castView(view, R.id.fh_select_end_layout, "field 'fhSelectEndLayout'", LinearLayout.class);
    fhSelectEndLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fhCarConditionTv = Utils.findRequiredViewAsType(source, R.id.fh_car_condition_tv, "field 'fhCarConditionTv'", TextView.class);
    target.carConditionTypeSp = Utils.findRequiredViewAsType(source, R.id.car_condition_type_sp, "field 'carConditionTypeSp'", Spinner.class);
    // The condition layout has no field; it is bound only so that its clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.fh_car_condition_layout, "method 'onViewClicked'");
    fhCarConditionLayoutView = view;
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
    HallFragment target = this.target;
    // A second unbind throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.hallMagicIndicator = null;
    target.hallVp = null;
    target.fhStartTv = null;
    target.fhSelectStartLayout = null;
    target.fhEndTv = null;
    target.fhSelectEndLayout = null;
    target.fhCarConditionTv = null;
    target.carConditionTypeSp = null;

    // Removing the listeners stops later clicks from reaching a fragment whose views are gone.
    fhSelectStartLayoutView.setOnClickListener(null);
    fhSelectStartLayoutView = null;
    fhSelectEndLayoutView.setOnClickListener(null);
    fhSelectEndLayoutView = null;
    fhCarConditionLayoutView.setOnClickListener(null);
    fhCarConditionLayoutView = null;
  }
}
