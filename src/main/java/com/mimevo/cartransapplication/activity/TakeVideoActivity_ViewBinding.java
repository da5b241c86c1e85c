/*
 * Binds TakeVideoActivity's jcameraview field to the JCameraView in its layout, failing at bind
 * time if the view is missing or of another type. unbind clears the field once, and a second call
 * throws. When only the activity is given, the search starts at the window's decor view.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;
import com.cjt2325.cameralibrary.JCameraView;

public class TakeVideoActivity_ViewBinding implements Unbinder {
  private TakeVideoActivity target;

  @UiThread
  public TakeVideoActivity_ViewBinding(TakeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeVideoActivity_ViewBinding(TakeVideoActivity target, View source) {
    this.target = target;

    target.jcameraview = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jcameraview'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcameraview = null;
  }
}
