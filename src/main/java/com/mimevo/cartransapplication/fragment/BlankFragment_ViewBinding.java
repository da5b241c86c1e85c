/*
 * Connects `BlankFragment`'s four annotated fields to views found by id in the inflated layout,
 * for ButterKnife. Each lookup casts the view to the field's type, and fails with a message naming
 * the field if the view is missing. `unbind` nulls all four fields, and callbacks in the fragment
 * test for that null to detect a destroyed view.
 */
package com.mimevo.cartransapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.StatusLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  @UiThread
  public BlankFragment_ViewBinding(BlankFragment target, View source) {
    this.target = target;

    target.baseFragmentRv = Utils.findRequiredViewAsType(source, R.id.base_fragment_rv, "field 'baseFragmentRv'", RecyclerView.class);
    target.basePtrRefreshLayout = Utils.findRequiredViewAsType(source, R.id.base_ptr_refresh_layout, "field 'basePtrRefreshLayout'", PtrFrameLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.basef_status_layout, "field 'statusLayout'", StatusLayout.class);
    target.basefContent = Utils.findRequiredViewAsType(source, R.id.basef_content, "field 'basefContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlankFragment target = this.target;
    // Unbinding twice throws, since `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseFragmentRv = null;
    target.basePtrRefreshLayout = null;
    target.statusLayout = null;
    target.basefContent = null;
  }
}
