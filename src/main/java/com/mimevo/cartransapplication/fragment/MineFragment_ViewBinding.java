/*
 * Wires MineFragment's four view fields and seven clickable rows. Each row gets a
 * DebouncingOnClickListener that forwards the tapped view to onViewClicked. The rows are kept in
 * fields so that unbind can remove their listeners. unbind may run once; after it every bound
 * field and row reference is null.
 */
package com.mimevo.cartransapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each row field exists only so unbind can detach that row's listener.
   */
  private View fmNameLayoutView;

  private View fmPhoneLayoutView;

  private View fmPwdLayoutView;

  private View fmRouteLayoutView;

  private View fmBankcardLayoutView;

  private View fmCertLayoutView;

  private View fmSetLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view is of another class, and the
    // message string names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fmAvatorIv = Utils.findRequiredViewAsType(source, R.id.fm_avator_iv, "field 'fmAvatorIv'", CircleImageView.class);
    target.fmNameTv = Utils.findRequiredViewAsType(source, R.id.fm_name_tv, "field 'fmNameTv'", TextView.class);
    target.fmPhoneTv = Utils.findRequiredViewAsType(source, R.id.fm_phone_tv, "field 'fmPhoneTv'", TextView.class);
    // The same local is reused for every row, and each row is saved to its own field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.fm_name_layout, "method 'onViewClicked'");
    fmNameLayoutView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven rows call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_phone_layout, "method 'onViewClicked'");
    fmPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_pwd_layout, "method 'onViewClicked'");
    fmPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_route_layout, "method 'onViewClicked'");
    fmRouteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_bankcard_layout, "method 'onViewClicked'");
    fmBankcardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_cert_layout, "method 'onViewClicked'");
    fmCertLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_set_layout, "method 'onViewClicked'");
    fmSetLayoutView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind hits the check above and throws.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view tree.
    target.toolbar = null;
    target.fmAvatorIv = null;
    target.fmNameTv = null;
    target.fmPhoneTv = null;

    // Removing the listener drops each row's reference back to the fragment through target.
    fmNameLayoutView.setOnClickListener(null);
    fmNameLayoutView = null;
    fmPhoneLayoutView.setOnClickListener(null);
    fmPhoneLayoutView = null;
    fmPwdLayoutView.setOnClickListener(null);
    fmPwdLayoutView = null;
    fmRouteLayoutView.setOnClickListener(null);
    fmRouteLayoutView = null;
    fmBankcardLayoutView.setOnClickListener(null);
    fmBankcardLayoutView = null;
    fmCertLayoutView.setOnClickListener(null);
    fmCertLayoutView = null;
    fmSetLayoutView.setOnClickListener(null);
    fmSetLayoutView = null;
  }
}
