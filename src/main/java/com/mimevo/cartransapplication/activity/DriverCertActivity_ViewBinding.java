/*
 * Binds the driver certification screen: a toolbar, six tip labels, the name, plate, company,
 * phone and invite-code inputs, and a submit view, storing each in DriverCertActivity's fields.
 * Seven views route their clicks to the single onViewClicked(View): submit, which is also a field,
 * and six document rows that are bound only for clicks. All seven are held here so that unbind can
 * detach their listeners after it nulls the activity's fields, and unbind may run only once.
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

public class DriverCertActivity_ViewBinding implements Unbinder {
  private DriverCertActivity target;

  /**
   * Each of these seven fields keeps a clickable view only for unbind; none is read anywhere else
   * in this class.
   */
  private View adcSubmitTvView;

  private View adcXingshilicenceLayoutView;

  private View adcJiashilicenceLayoutView;

  private View adcInsuranceLayoutView;

  private View adcIdLayoutView;

  private View adcCarsizeLayoutView;

  private View adcBankcardLayoutView;

  @UiThread
  public DriverCertActivity_ViewBinding(DriverCertActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverCertActivity_ViewBinding(final DriverCertActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The six tip labels are bound as fields only and get no listener here.
    target.adcXingshiTipTv = Utils.findRequiredViewAsType(source, R.id.adc_xingshi_tip_tv, "field 'adcXingshiTipTv'", TextView.class);
    target.adcJiashiTipTv = Utils.findRequiredViewAsType(source, R.id.adc_jiashi_tip_tv, "field 'adcJiashiTipTv'", TextView.class);
    target.adcInsuranceTipTv = Utils.findRequiredViewAsType(source, R.id.adc_insurance_tip_tv, "field 'adcInsuranceTipTv'", TextView.class);
    target.adcIdTipTv = Utils.findRequiredViewAsType(source, R.id.adc_id_tip_tv, "field 'adcIdTipTv'", TextView.class);
    target.adcCarsizeTipTv = Utils.findRequiredViewAsType(source, R.id.adc_carsize_tip_tv, "field 'adcCarsizeTipTv'", TextView.class);
    target.adcBankcardTipTv = Utils.findRequiredViewAsType(source, R.id.adc_bankcard_tip_tv, "field 'adcBankcardTipTv'", TextView.class);
    // The views for adcDrivernameTv and adcCarnoTv must be EditText in the layout; a view that is
    // not an EditText makes this lookup throw with the field name in the message.
    target.adcDrivernameTv = Utils.findRequiredViewAsType(source, R.id.adc_drivername_tv, "field 'adcDrivernameTv'", EditText.class);
    target.adcCarnoTv = Utils.findRequiredViewAsType(source, R.id.adc_carno_tv, "field 'adcCarnoTv'", EditText.class);
    target.adcCompanyEt = Utils.findRequiredViewAsType(source, R.id.adc_company_et, "field 'adcCompanyEt'", EditText.class);
    target.adcPhoneEt = Utils.findRequiredViewAsType(source, R.id.adc_phone_et, "field 'adcPhoneEt'", EditText.class);
    // Submit is both a field and a click target, so one lookup serves both, and the description
    // mentions both the field and the method.
    view = Utils.findRequiredView(source, R.id.adc_submit_tv, "field 'adcSubmitTv' and method 'onViewClicked'");
    target.adcSubmitTv = Utils.castView(view, R.id.adc_submit_tv, "field 'adcSubmitTv'", TextView.class);
    adcSubmitTvView = view;
    // Every listener here forwards to the same handler, which must branch on the clicked view's id
    // to tell submit from the document rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite-code input is bound between submit and the rows; the order only decides which
    // missing id is reported first.
    target.adcInvitecodeEt = Utils.findRequiredViewAsType(source, R.id.adc_invitecode_et, "field 'adcInvitecodeEt'", EditText.class);
    // The six document rows from here on have no activity field, so a missing id throws naming
    // only the method.
    view = Utils.findRequiredView(source, R.id.adc_xingshilicence_layout, "method 'onViewClicked'");
    adcXingshilicenceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adc_jiashilicence_layout, "method 'onViewClicked'");
    adcJiashilicenceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adc_insurance_layout, "method 'onViewClicked'");
    adcInsuranceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adc_id_layout, "method 'onViewClicked'");
    adcIdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adc_carsize_layout, "method 'onViewClicked'");
    adcCarsizeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adc_bankcard_layout, "method 'onViewClicked'");
    adcBankcardLayoutView = view;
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
    DriverCertActivity target = this.target;
    // Throws on a second unbind because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.adcXingshiTipTv = null;
    target.adcJiashiTipTv = null;
    target.adcInsuranceTipTv = null;
    target.adcIdTipTv = null;
    target.adcCarsizeTipTv = null;
    target.adcBankcardTipTv = null;
    target.adcDrivernameTv = null;
    target.adcCarnoTv = null;
    target.adcCompanyEt = null;
    target.adcPhoneEt = null;
    target.adcSubmitTv = null;
    target.adcInvitecodeEt = null;

    // Listeners are removed after the fields are nulled, using the references kept in this class.
    adcSubmitTvView.setOnClickListener(null);
    adcSubmitTvView = null;
    adcXingshilicenceLayoutView.setOnClickListener(null);
    adcXingshilicenceLayoutView = null;
    adcJiashilicenceLayoutView.setOnClickListener(null);
    adcJiashilicenceLayoutView = null;
    adcInsuranceLayoutView.setOnClickListener(null);
    adcInsuranceLayoutView = null;
    adcIdLayoutView.setOnClickListener(null);
    adcIdLayoutView = null;
    adcCarsizeLayoutView.setOnClickListener(null);
    adcCarsizeLayoutView = null;
    adcBankcardLayoutView.setOnClickListener(null);
    adcBankcardLayoutView = null;
  }
}
