/*
 * Wires OrderDetailActivity's fields to the views in its layout and sends clicks from eleven views
 * to the single onViewClicked method, which has to tell them apart by view id. The one-argument
 * constructor searches the activity's decor view. The two-argument one looks up each view and
 * throws if one is missing or has the wrong type. For each clickable view it keeps the view in a
 * private field and attaches a debouncing listener. unbind reverses all of this once: it nulls
 * every bound field on the activity, then detaches and drops each kept listener, and a second call
 * throws.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Each of these eleven fields holds one clickable view, so unbind can remove its listener even
   * when the activity keeps no field for that view.
   */
  private View view2131230878;

  private View view2131230879;

  private View view2131230885;

  private View view2131230880;

  private View view2131230881;

  private View view2131230884;

  private View view2131230889;

  private View view2131230888;

  private View view2131230891;

  private View view2131230882;

  private View view2131230909;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set
   * when this constructor is called.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found without a type so the listener can be
    // attached, and is then cast when the activity also keeps it as a field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aodNoTv = Utils.findRequiredViewAsType(source, R.id.aod_no_tv, "field 'aodNoTv'", TextView.class);
    target.aodStartCity = Utils.findRequiredViewAsType(source, R.id.aod_start_city, "field 'aodStartCity'", TextView.class);
    target.aodStartTime = Utils.findRequiredViewAsType(source, R.id.aod_start_time, "field 'aodStartTime'", TextView.class);
    target.aocDistanceTv = Utils.findRequiredViewAsType(source, R.id.aoc_distance_tv, "field 'aocDistanceTv'", TextView.class);
    target.aodEndCity = Utils.findRequiredViewAsType(source, R.id.aod_end_city, "field 'aodEndCity'", TextView.class);
    target.aodEndTime = Utils.findRequiredViewAsType(source, R.id.aod_end_time, "field 'aodEndTime'", TextView.class);
    target.aodVTv = Utils.findRequiredViewAsType(source, R.id.aod_v_tv, "field 'aodVTv'", TextView.class);
    target.aodWTv = Utils.findRequiredViewAsType(source, R.id.aod_w_tv, "field 'aodWTv'", TextView.class);
    target.aodTotalnoTv = Utils.findRequiredViewAsType(source, R.id.aod_totalno_tv, "field 'aodTotalnoTv'", TextView.class);
    target.aodBaozhuangTv = Utils.findRequiredViewAsType(source, R.id.aod_baozhuang_tv, "field 'aodBaozhuangTv'", TextView.class);
    // The view at this id must be a CircleImageView; a plain ImageView here would make the typed
    // lookup throw.
    target.aodAvatorIv = Utils.findRequiredViewAsType(source, R.id.aod_avator_iv, "field 'aodAvatorIv'", CircleImageView.class);
    target.aodExpressTv = Utils.findRequiredViewAsType(source, R.id.aod_express_tv, "field 'aodExpressTv'", TextView.class);
    target.aodNameTv = Utils.findRequiredViewAsType(source, R.id.aod_name_tv, "field 'aodNameTv'", TextView.class);
    target.cancleOrderLongTip = Utils.findRequiredViewAsType(source, R.id.cancle_order_long_tip, "field 'cancleOrderLongTip'", TextView.class);
    // The description names both the field and the method, and it appears in the exception message
    // if this view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.aod_bottom_tv, "field 'aodBottomTv' and method 'onViewClicked'");
    target.aodBottomTv = Utils.castView(view, R.id.aod_bottom_tv, "field 'aodBottomTv'", TextView.class);
    view2131230878 = view;
    // The debouncing listener keeps a rapid double tap on the bottom text from calling
    // onViewClicked twice; the same applies to every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aodExceptionReportLayout = Utils.findRequiredViewAsType(source, R.id.aod_exception_report_layout, "field 'aodExceptionReportLayout'", RelativeLayout.class);
    target.aodSettlementProgress = Utils.findRequiredViewAsType(source, R.id.aod_settlement_progress, "field 'aodSettlementProgress'", TextView.class);
    target.aodProcessThreeBtLayout = Utils.findRequiredViewAsType(source, R.id.aod_process_three_bt_layout, "field 'aodProcessThreeBtLayout'", LinearLayout.class);
    target.aodBottomLayout = Utils.findRequiredViewAsType(source, R.id.aod_bottom_layout, "field 'aodBottomLayout'", LinearLayout.class);
    // The pull-to-refresh container must be a PtrFrameLayout; a layout of any other type at this
    // id fails here.
    target.aodPtrLayout = Utils.findRequiredViewAsType(source, R.id.aod_ptr_layout, "field 'aodPtrLayout'", PtrFrameLayout.class);
    target.aodContentLayout = Utils.findRequiredViewAsType(source, R.id.aod_content_layout, "field 'aodContentLayout'", LinearLayout.class);
    target.aodTimelineRv = Utils.findRequiredViewAsType(source, R.id.aod_timeline_rv, "field 'aodTimelineRv'", RecyclerView.class);
    target.aodSettlementLayout = Utils.findRequiredViewAsType(source, R.id.aod_settlement_layout, "field 'aodSettlementLayout'", LinearLayout.class);
    target.aodTransitRv = Utils.findRequiredViewAsType(source, R.id.aod_transit_rv, "field 'aodTransitRv'", RecyclerView.class);
    target.aodTihuoTimeperiodTv = Utils.findRequiredViewAsType(source, R.id.aod_tihuo_timeperiod_tv, "field 'aodTihuoTimeperiodTv'", TextView.class);
    target.aodXiehuoTimeperiodTv = Utils.findRequiredViewAsType(source, R.id.aod_xiehuo_timeperiod_tv, "field 'aodXiehuoTimeperiodTv'", TextView.class);
    target.aodLatestExcepLayout = Utils.findRequiredViewAsType(source, R.id.aod_latest_excep_layout, "field 'aodLatestExcepLayout'", LinearLayout.class);
    target.aodLatestExcepTypeTv = Utils.findRequiredViewAsType(source, R.id.aod_latest_excep_type_tv, "field 'aodLatestExcepTypeTv'", TextView.class);
    target.aodLatestExcepTitleTv = Utils.findRequiredViewAsType(source, R.id.aod_latest_excep_title_tv, "field 'aodLatestExcepTitleTv'", TextView.class);
    // The call layout is both kept on the activity as a RelativeLayout and made clickable, so it
    // goes through the find-then-cast path.
    view = Utils.findRequiredView(source, R.id.aod_call_layout, "field 'aodCallLayout' and method 'onViewClicked'");
    target.aodCallLayout = Utils.castView(view, R.id.aod_call_layout, "field 'aodCallLayout'", RelativeLayout.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_detail_tv, "field 'aodDetailTv' and method 'onViewClicked'");
    target.aodDetailTv = Utils.castView(view, R.id.aod_detail_tv, "field 'aodDetailTv'", TextView.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aodReceiverLayout = Utils.findRequiredViewAsType(source, R.id.aod_receiver_layout, "field 'aodReceiverLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aod_confirm_arrive_tv, "field 'aodConfirmArriveTv' and method 'onViewClicked'");
    target.aodConfirmArriveTv = Utils.castView(view, R.id.aod_confirm_arrive_tv, "field 'aodConfirmArriveTv'", TextView.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, clickable views are looked up only for their click handler. The activity gets
    // no field for them, so the private field here is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.aod_contact_customer_tv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_copy_tv, "method 'onViewClicked'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_exception_more_layout, "method 'onViewClicked'");
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_exception_car_layout, "method 'onViewClicked'");
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_exception_report_tv, "method 'onViewClicked'");
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aod_contact_receiver_tv, "method 'onViewClicked'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last clickable view. Like the others, its listener passes the clicked view
    // itself, so onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.aod_transit_tv, "method 'onViewClicked'");
    view2131230909 = view;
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
    // The target is read and cleared before anything else, so a second unbind fails at the check
    // below rather than acting on released views.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields in the order they were bound, so that the activity no
    // longer refers to any of these views after unbind.
    target.toolbar = null;
    target.aodNoTv = null;
    target.aodStartCity = null;
    target.aodStartTime = null;
    target.aocDistanceTv = null;
    target.aodEndCity = null;
    target.aodEndTime = null;
    target.aodVTv = null;
    target.aodWTv = null;
    target.aodTotalnoTv = null;
    target.aodBaozhuangTv = null;
    target.aodAvatorIv = null;
    target.aodExpressTv = null;
    target.aodNameTv = null;
    target.cancleOrderLongTip = null;
    target.aodBottomTv = null;
    target.aodExceptionReportLayout = null;
    target.aodSettlementProgress = null;
    target.aodProcessThreeBtLayout = null;
    target.aodBottomLayout = null;
    target.aodPtrLayout = null;
    target.aodContentLayout = null;
    target.aodTimelineRv = null;
    target.aodSettlementLayout = null;
    target.aodTransitRv = null;
    target.aodTihuoTimeperiodTv = null;
    target.aodXiehuoTimeperiodTv = null;
    target.aodLatestExcepLayout = null;
    target.aodLatestExcepTypeTv = null;
    target.aodLatestExcepTitleTv = null;
    target.aodCallLayout = null;
    target.aodDetailTv = null;
    target.aodReceiverLayout = null;
    // Only the four clickable views that also have activity fields appear in this list; the seven
    // click-only views are reached below through their private fields alone.
    target.aodConfirmArriveTv = null;

    // Removing each listener ends that listener's reference to target, and nulling each field
    // drops this binding's reference to the view.
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
  }
}
