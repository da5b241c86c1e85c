/*
 * Connects ArriveGuideActivity's five bound fields to its layout and sends clicks on aag_play_iv
 * and aag_takephoto_tv to onViewClicked(View). The clicked view is passed on so the method's
 * switch on its id can tell the two apart. unbind nulls the fields and removes both listeners.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class ArriveGuideActivity_ViewBinding implements Unbinder {
  private ArriveGuideActivity target;

  /**
   * Kept so unbind can remove the play icon's listener.
   */
  private View view2131230731;

  /**
   * Kept so unbind can remove the take-photo view's listener.
   */
  private View view2131230732;

  @UiThread
  public ArriveGuideActivity_ViewBinding(ArriveGuideActivity target) {
    // The decor view as root covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArriveGuideActivity_ViewBinding(final ArriveGuideActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aagGuideIv = Utils.findRequiredViewAsType(source, R.id.aag_guide_iv, "field 'aagGuideIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aag_play_iv, "field 'aagPlayIv' and method 'onViewClicked'");
    target.aagPlayIv = Utils.castView(view, R.id.aag_play_iv, "field 'aagPlayIv'", ImageView.class);
    view2131230731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aagVideoBlack = Utils.findRequiredViewAsType(source, R.id.aag_video_black, "field 'aagVideoBlack'", ImageView.class);
    target.aagVideoview = Utils.findRequiredViewAsType(source, R.id.aag_videoview, "field 'aagVideoview'", VideoView.class);
    // This view has no field; only its listener is set, with the view held for unbind.
    view = Utils.findRequiredView(source, R.id.aag_takephoto_tv, "method 'onViewClicked'");
    view2131230732 = view;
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
    ArriveGuideActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aagGuideIv = null;
    target.aagPlayIv = null;
    target.aagVideoBlack = null;
    target.aagVideoview = null;

    // Both listeners are removed so the views no longer reference the activity.
    view2131230731.setOnClickListener(null);
    view2131230731 = null;
    view2131230732.setOnClickListener(null);
    view2131230732 = null;
  }
}
