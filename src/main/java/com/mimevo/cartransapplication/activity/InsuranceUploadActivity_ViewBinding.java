/*
 * Binds the insurance screen's toolbar, image view and tip layout to InsuranceUploadActivity
 * fields. Clicks on the image, the tip icon and the upload view all go to onViewClicked. The tip
 * icon and the upload view get listeners but no activity field, so the binding keeps its own
 * reference to each for unbind. unbind nulls the three fields, removes all three listeners and
 * throws if it is called a second time.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class InsuranceUploadActivity_ViewBinding implements Unbinder {
  private InsuranceUploadActivity target;

  private View aiuIvView;

  private View aiuTipIvView;

  private View aiuUploadTvView;

  @UiThread
  public InsuranceUploadActivity_ViewBinding(InsuranceUploadActivity target) {
    // Searching from the decor view requires the activity's layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceUploadActivity_ViewBinding(final InsuranceUploadActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.aiu_iv, "field 'aiuIv' and method 'onViewClicked'");
    target.aiuIv = Utils.castView(view, R.id.aiu_iv, "field 'aiuIv'", ImageView.class);
    aiuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiuTipLayout = Utils.findRequiredViewAsType(source, R.id.aiu_tip_layout, "field 'aiuTipLayout'", LinearLayout.class);
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.aiu_tip_iv, "method 'onViewClicked'");
    aiuTipIvView = view;
    // The listener is debounced, so a rapid double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiu_upload_tv, "method 'onViewClicked'");
    aiuUploadTvView = view;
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
    InsuranceUploadActivity target = this.target;
    // A second unbind throws instead of touching listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aiuIv = null;
    target.aiuTipLayout = null;

    // The listeners are removed so these views stop holding the activity through the captured
    // target.
    aiuIvView.setOnClickListener(null);
    aiuIvView = null;
    aiuTipIvView.setOnClickListener(null);
    aiuTipIvView = null;
    aiuUploadTvView.setOnClickListener(null);
    aiuUploadTvView = null;
  }
}
