/*
 * Connects AddressSelectActivity's bound fields to views in its layout and sends clicks on
 * aas_backto_tv to onViewClicked. unbind nulls those fields and removes the listener.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class AddressSelectActivity_ViewBinding implements Unbinder {
  private AddressSelectActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view2131230740;

  @UiThread
  public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
    // The window's decor view is the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the text names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aasSelecttipTv = Utils.findRequiredViewAsType(source, R.id.aas_selecttip_tv, "field 'aasSelecttipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aas_backto_tv, "field 'aasBacktoTv' and method 'onViewClicked'");
    target.aasBacktoTv = Utils.castView(view, R.id.aas_backto_tv, "field 'aasBacktoTv'", TextView.class);
    view2131230740 = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.aasZoneRv = Utils.findRequiredViewAsType(source, R.id.aas_zone_rv, "field 'aasZoneRv'", RecyclerView.class);
    target.fhContentLayout = Utils.findRequiredViewAsType(source, R.id.fh_content_layout, "field 'fhContentLayout'", LinearLayout.class);
    target.aasSecondRv = Utils.findRequiredViewAsType(source, R.id.aas_second_rv, "field 'aasSecondRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aasSelecttipTv = null;
    target.aasBacktoTv = null;
    target.aasZoneRv = null;
    target.fhContentLayout = null;
    target.aasSecondRv = null;

    // Dropping the listener releases its reference to the target activity.
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
  }
}
