/*
 * Binds ExceptionReportActivity's toolbar, image grid, detail field, type row, type label and
 * submit button by id, and sends clicks on the type row and the submit button to onViewClicked.
 * The one-argument constructor looks views up under the window's decor view, while the
 * two-argument one accepts any root. Both clickable views are kept in fields so unbind can remove
 * their listeners. unbind clears every bound field on the activity and throws
 * IllegalStateException if it is called a second time.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class ExceptionReportActivity_ViewBinding implements Unbinder {
  private ExceptionReportActivity target;

  private View aerChooseTypeLayoutView;
  private View aerSubmitTvView;

  @UiThread
  public ExceptionReportActivity_ViewBinding(ExceptionReportActivity target) {
    // Uses the decor view so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionReportActivity_ViewBinding(final ExceptionReportActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the string names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aerPicRv = Utils.findRequiredViewAsType(source, R.id.aer_pic_rv, "field 'aerPicRv'", RecyclerView.class);
    target.aerExceptionDetailEt = Utils.findRequiredViewAsType(source, R.id.aer_exception_detail_et, "field 'aerExceptionDetailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aer_choose_type_layout, "field 'aerChooseTypeLayout' and method 'onViewClicked'");
    target.aerChooseTypeLayout = Utils.castView(view, R.id.aer_choose_type_layout, "field 'aerChooseTypeLayout'", LinearLayout.class);
    aerChooseTypeLayoutView = view;
    // The debouncing listener drops a repeat click that comes before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aer_submit_tv, "field 'aerSubmitTv' and method 'onViewClicked'");
    target.aerSubmitTv = Utils.castView(view, R.id.aer_submit_tv, "field 'aerSubmitTv'", TextView.class);
    aerSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aerTypeTv = Utils.findRequiredViewAsType(source, R.id.aer_type_tv, "field 'aerTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.aerPicRv = null;
    target.aerExceptionDetailEt = null;
    target.aerChooseTypeLayout = null;
    target.aerSubmitTv = null;
    target.aerTypeTv = null;

    // Listeners are removed before the view references are dropped.
    aerChooseTypeLayoutView.setOnClickListener(null);
    aerChooseTypeLayoutView = null;
    aerSubmitTvView.setOnClickListener(null);
    aerSubmitTvView = null;
  }
}
