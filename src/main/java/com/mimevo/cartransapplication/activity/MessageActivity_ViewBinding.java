/*
 * Connects MessageActivity's five bound view fields to views in its layout and clears them again.
 * The constructor looks each id up under the given root and casts the view to the field's type,
 * failing with the field's name when the view is missing or of another type. unbind drops the
 * target and then nulls the same five fields. A view field added to the activity with a binding
 * annotation needs a matching line in both places.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRv'", SwipeMenuRecyclerView.class);
    target.amContentLayout = Utils.findRequiredViewAsType(source, R.id.am_content_layout, "field 'amContentLayout'", LinearLayout.class);
    target.amPtrLayout = Utils.findRequiredViewAsType(source, R.id.am_ptr_layout, "field 'amPtrLayout'", PtrFrameLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statuslayout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Clearing the target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.messageRv = null;
    target.amContentLayout = null;
    target.amPtrLayout = null;
    target.statusLayout = null;
  }
}
