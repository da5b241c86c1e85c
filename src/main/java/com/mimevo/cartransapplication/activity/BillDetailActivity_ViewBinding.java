/*
 * Does ButterKnife's binding for BillDetailActivity. It fills the toolbar, name field, image, tip
 * layout and upload button fields from a root view, and sends clicks on the image, tip layout and
 * upload button to the activity's single onViewClicked. unbind nulls the fields and detaches the
 * three listeners, and it may run only once.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  private View view2131230752;

  private View view2131230753;

  private View view2131230754;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // Without an explicit root, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views that need no click handling are found and type-checked in one step. A missing id or
    // wrong type throws with the field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.abdBillEt = Utils.findRequiredViewAsType(source, R.id.abd_bill_et, "field 'abdBillEt'", EditText.class);
    // Clickable views are fetched raw and cast separately so the raw view can be stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.abd_iv, "field 'abdIv' and method 'onViewClicked'");
    target.abdIv = Utils.castView(view, R.id.abd_iv, "field 'abdIv'", ImageView.class);
    view2131230752 = view;
    // The debounced listener filters rapid repeated taps before forwarding the view to
    // onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abd_tip_layout, "field 'abdTipLayout' and method 'onViewClicked'");
    target.abdTipLayout = Utils.castView(view, R.id.abd_tip_layout, "field 'abdTipLayout'", LinearLayout.class);
    view2131230753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abd_upload_tv, "field 'abdUploadTv' and method 'onViewClicked'");
    target.abdUploadTv = Utils.castView(view, R.id.abd_upload_tv, "field 'abdUploadTv'", TextView.class);
    view2131230754 = view;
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
    BillDetailActivity target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.abdBillEt = null;
    target.abdIv = null;
    target.abdTipLayout = null;
    target.abdUploadTv = null;

    // Removing the listeners drops their references to the activity held through the views.
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
  }
}
