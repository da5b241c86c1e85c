/*
 * Connects `BillListFragment`'s annotated fields to views in the inflated layout for ButterKnife.
 * The constructor looks up the RecyclerView, status layout and refresh layout by id and casts
 * them. A missing view fails with a message naming the field. `unbind` clears the fields again,
 * which the fragment's null checks rely on.
 */
package com.mimevo.cartransapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.StatusLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BillListFragment_ViewBinding implements Unbinder {
  private BillListFragment target;

  @UiThread
  public BillListFragment_ViewBinding(BillListFragment target, View source) {
    this.target = target;

    target.billListRv = Utils.findRequiredViewAsType(source, R.id.bill_list_rv, "field 'billListRv'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.fbl_statuslayout, "field 'statusLayout'", StatusLayout.class);
    target.fblPtrLayout = Utils.findRequiredViewAsType(source, R.id.fbl_ptr_layout, "field 'fblPtrLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillListFragment target = this.target;
    // A second `unbind` throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billListRv = null;
    target.statusLayout = null;
    target.fblPtrLayout = null;
  }
}
