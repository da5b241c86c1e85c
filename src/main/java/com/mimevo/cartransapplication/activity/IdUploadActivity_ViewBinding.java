/*
 * Binds the ID-upload screen's toolbar, two image views, their tip layouts and the upload text
 * view to IdUploadActivity fields. Clicks on the two images and on the upload view all go to
 * onViewClicked, which tells them apart by view id. All lookups run in one pass from the root
 * view, and a missing or mistyped view fails at bind time. The three click targets are kept in
 * fields so unbind can remove their listeners after it nulls the activity's fields.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class IdUploadActivity_ViewBinding implements Unbinder {
  private IdUploadActivity target;

  private View aiuIdIvView;

  private View aiuSecondIvView;

  private View aidIdUploadTvView;

  @UiThread
  public IdUploadActivity_ViewBinding(IdUploadActivity target) {
    // Searching from the window's decor view requires setContentView to have run already, which is
    // why the activity binds after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdUploadActivity_ViewBinding(final IdUploadActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.aiu_id_iv, "field 'aiuIdIv' and method 'onViewClicked'");
    target.aiuIdIv = Utils.castView(view, R.id.aiu_id_iv, "field 'aiuIdIv'", ImageView.class);
    aiuIdIvView = view;
    // Quick repeated taps are debounced, so a double tap on an image opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tip layouts are bound only so their visibility can be toggled, so they get no listener.
    target.aiuIdTipLayout = Utils.findRequiredViewAsType(source, R.id.aiu_id_tip_layout, "field 'aiuIdTipLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aiu_second_iv, "field 'aiuSecondIv' and method 'onViewClicked'");
    target.aiuSecondIv = Utils.castView(view, R.id.aiu_second_iv, "field 'aiuSecondIv'", ImageView.class);
    aiuSecondIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiuSecondTipLayout = Utils.findRequiredViewAsType(source, R.id.aiu_second_tip_layout, "field 'aiuSecondTipLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aid_id_upload_tv, "field 'aidIdUploadTv' and method 'onViewClicked'");
    target.aidIdUploadTv = Utils.castView(view, R.id.aid_id_upload_tv, "field 'aidIdUploadTv'", TextView.class);
    aidIdUploadTvView = view;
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
    IdUploadActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aiuIdIv = null;
    target.aiuIdTipLayout = null;
    target.aiuSecondIv = null;
    target.aiuSecondTipLayout = null;
    target.aidIdUploadTv = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    aiuIdIvView.setOnClickListener(null);
    aiuIdIvView = null;
    aiuSecondIvView.setOnClickListener(null);
    aiuSecondIvView = null;
    aidIdUploadTvView.setOnClickListener(null);
    aidIdUploadTvView = null;
  }
}
