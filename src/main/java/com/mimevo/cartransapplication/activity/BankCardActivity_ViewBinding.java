/*
 * Does ButterKnife's binding for BankCardActivity. It fills the activity's annotated view fields
 * from a root view and routes clicks on the change-bank and confirm views to onViewClicked. unbind
 * reverses this by nulling the fields and removing both listeners, and it may run once per
 * instance.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View view2131230746;

  private View view2131230747;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Without an explicit root, the search covers the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.abcTipTv = Utils.findRequiredViewAsType(source, R.id.abc_tip_tv, "field 'abcTipTv'", TextView.class);
    target.abcNameEt = Utils.findRequiredViewAsType(source, R.id.abc_name_et, "field 'abcNameEt'", EditText.class);
    target.abcIdnoTv = Utils.findRequiredViewAsType(source, R.id.abc_idno_tv, "field 'abcIdnoTv'", EditText.class);
    target.abcBankNameTv = Utils.findRequiredViewAsType(source, R.id.abc_bank_name_tv, "field 'abcBankNameTv'", EditText.class);
    target.abcBankNoTv = Utils.findRequiredViewAsType(source, R.id.abc_bank_no_tv, "field 'abcBankNoTv'", EditText.class);
    // Clickable views are fetched and cast in separate steps because the raw view is kept in a
    // field. unbind later needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.abc_changebank_tv, "field 'abcChangebankTv' and method 'onViewClicked'");
    target.abcChangebankTv = Utils.castView(view, R.id.abc_changebank_tv, "field 'abcChangebankTv'", RelativeLayout.class);
    view2131230746 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to the activity's
    // single click handler, which dispatches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_confirm_tv, "field 'abcConfirmTv' and method 'onViewClicked'");
    target.abcConfirmTv = Utils.castView(view, R.id.abc_confirm_tv, "field 'abcConfirmTv'", TextView.class);
    view2131230747 = view;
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
    BankCardActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.abcTipTv = null;
    target.abcNameEt = null;
    target.abcIdnoTv = null;
    target.abcBankNameTv = null;
    target.abcBankNoTv = null;
    target.abcChangebankTv = null;
    target.abcConfirmTv = null;

    // Clearing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it reachable.
    view2131230746.setOnClickListener(null);
    view2131230746 = null;
    view2131230747.setOnClickListener(null);
    view2131230747 = null;
  }
}
