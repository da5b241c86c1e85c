/*
 * Connects ManageBillActivity's three bound view fields to views in its layout and clears them
 * again. Each lookup by id casts the view to the field's type and fails, naming the field, if the
 * view is absent or of another type. unbind nulls the stored target and then the same three
 * fields.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ManageBillActivity_ViewBinding implements Unbinder {
  private ManageBillActivity target;

  @UiThread
  public ManageBillActivity_ViewBinding(ManageBillActivity target) {
    // With only an activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageBillActivity_ViewBinding(ManageBillActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ambIndicator = Utils.findRequiredViewAsType(source, R.id.amb_indicator, "field 'ambIndicator'", MagicIndicator.class);
    target.ambVp = Utils.findRequiredViewAsType(source, R.id.amb_vp, "field 'ambVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageBillActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ambIndicator = null;
    target.ambVp = null;
  }
}
