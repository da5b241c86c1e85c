/*
 * Binds DriverLicenseActivity's toolbar, both image views and both tip layouts, and sends clicks
 * on the two image views and the upload view to the activity's onViewClicked(View). The image
 * views serve both as fields and as click targets, while upload is bound only for its click.
 * References to the three clickable views stay here so that unbind can remove their listeners, and
 * unbind may run only once.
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

public class DriverLicenseActivity_ViewBinding implements Unbinder {
  private DriverLicenseActivity target;

  private View adlFrontIvView;

  private View adlBackIvView;

  private View adlUploadTvView;

  @UiThread
  public DriverLicenseActivity_ViewBinding(DriverLicenseActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverLicenseActivity_ViewBinding(final DriverLicenseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the listener, so the tapped image view is the same
    // object the activity later fills with the picked image.
    view = Utils.findRequiredView(source, R.id.adl_front_iv, "field 'adlFrontIv' and method 'onViewClicked'");
    target.adlFrontIv = Utils.castView(view, R.id.adl_front_iv, "field 'adlFrontIv'", ImageView.class);
    adlFrontIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adlFrontTipLayout = Utils.findRequiredViewAsType(source, R.id.adl_front_tip_layout, "field 'adlFrontTipLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.adl_back_iv, "field 'adlBackIv' and method 'onViewClicked'");
    target.adlBackIv = Utils.castView(view, R.id.adl_back_iv, "field 'adlBackIv'", ImageView.class);
    adlBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adlBackTipLayout = Utils.findRequiredViewAsType(source, R.id.adl_back_tip_layout, "field 'adlBackTipLayout'", LinearLayout.class);
    // The upload view has no activity field, so a missing id throws with only the method named.
    view = Utils.findRequiredView(source, R.id.adl_upload_tv, "method 'onViewClicked'");
    adlUploadTvView = view;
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
    DriverLicenseActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adlFrontIv = null;
    target.adlFrontTipLayout = null;
    target.adlBackIv = null;
    target.adlBackTipLayout = null;

    // Dropping the listeners stops the views from reaching the cleared activity.
    adlFrontIvView.setOnClickListener(null);
    adlFrontIvView = null;
    adlBackIvView.setOnClickListener(null);
    adlBackIvView = null;
    adlUploadTvView.setOnClickListener(null);
    adlUploadTvView = null;
  }
}
