/*
 * Connects EditPhoneSecondActivity's fields to views found by id and sends clicks on the send-code
 * and confirm views to onViewClicked. The clicks go through DebouncingOnClickListener, which
 * ignores repeat clicks that arrive in quick succession. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class EditPhoneSecondActivity_ViewBinding implements Unbinder {
  private EditPhoneSecondActivity target;

  /**
   * The click views are held here so unbind can detach their listeners. The confirm view has no
   * matching field in the activity.
   */
  private View aepsGetCodeView;

  private View aepsSureView;

  @UiThread
  public EditPhoneSecondActivity_ViewBinding(EditPhoneSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneSecondActivity_ViewBinding(final EditPhoneSecondActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aepsPhoneEt = Utils.findRequiredViewAsType(source, R.id.aeps_phone_et, "field 'aepsPhoneEt'", EditText.class);
    target.aepsInputCodeEt = Utils.findRequiredViewAsType(source, R.id.aeps_input_code_et, "field 'aepsInputCodeEt'", EditText.class);
    // findRequiredView throws with this description if the id is not in the layout. The same view
    // then fills a field and gets a listener.
    view = Utils.findRequiredView(source, R.id.aeps_get_code_tv, "field 'aepsGetCodeTv' and method 'onViewClicked'");
    target.aepsGetCodeTv = Utils.castView(view, R.id.aeps_get_code_tv, "field 'aepsGetCodeTv'", TextView.class);
    aepsGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aeps_sure_tv, "method 'onViewClicked'");
    aepsSureView = view;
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
    EditPhoneSecondActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aepsPhoneEt = null;
    target.aepsInputCodeEt = null;
    target.aepsGetCodeTv = null;

    aepsGetCodeView.setOnClickListener(null);
    aepsGetCodeView = null;
    aepsSureView.setOnClickListener(null);
    aepsSureView = null;
  }
}
