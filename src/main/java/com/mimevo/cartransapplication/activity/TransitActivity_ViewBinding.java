/*
 * Finds the three views that TransitActivity declares with @BindView and assigns them to its
 * fields, then sets them back to null on unbind.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class TransitActivity_ViewBinding implements Unbinder {
  private TransitActivity target;

  @UiThread
  public TransitActivity_ViewBinding(TransitActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitActivity_ViewBinding(TransitActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.atCarRv = Utils.findRequiredViewAsType(source, R.id.at_car_rv, "field 'atCarRv'", RecyclerView.class);
    target.atSearchEt = Utils.findRequiredViewAsType(source, R.id.at_search_et, "field 'atSearchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.atCarRv = null;
    target.atSearchEt = null;
  }
}
