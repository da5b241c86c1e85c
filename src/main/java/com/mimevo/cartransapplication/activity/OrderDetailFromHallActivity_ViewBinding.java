/*
 * Connects the views of the order detail layout to the fields of an OrderDetailFromHallActivity
 * and sends taps on two of them to its onViewClicked(View) method. The constructor finds each view
 * by resource id under the source view, casts it to the field's declared type and stores it on the
 * target. For the two clickable views it also keeps its own reference, so that their listeners can
 * be removed later. unbind may run once after construction: it nulls every bound field on the
 * target and detaches both click listeners, and a second call throws.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.mimevo.cartransapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailFromHallActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a repeated unbind call
     * is detected.
     */
    private OrderDetailFromHallActivity target;

    /**
     * The two clickable views are kept here only so unbind can clear their listeners:
     * view2131230914 is the call layout and view2131230937 the copy text view.
     */
    private View view2131230914;
    private View view2131230937;

    /**
     * Binds against the activity's window decor view, so the content view must already be set or
     * the required-view lookups throw.
     */
    @UiThread
    public OrderDetailFromHallActivity_ViewBinding(OrderDetailFromHallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailFromHallActivity_ViewBinding(final OrderDetailFromHallActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent under source or the view is
        // not of the given class; the quoted string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.aodfhNoTv = Utils.findRequiredViewAsType(source, R.id.aodfh_no_tv, "field 'aodfhNoTv'", TextView.class);
        // The copy text is found untyped first so the same view can be cast to TextView for the
        // field and also given a click listener.
        view = Utils.findRequiredView(source, R.id.aodfh_copy_tv, "field 'aodfhCopyTv' and method 'onViewClicked'");
        target.aodfhCopyTv = Utils.castView(view, R.id.aodfh_copy_tv, "field 'aodfhCopyTv'", TextView.class);
        view2131230937 = view;
        // DebouncingOnClickListener hands the tapped view itself to onViewClicked, so one handler
        // can tell the copy text from the call layout by id, and rapid repeated taps do not fire
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aodfAvatorIv = Utils.findRequiredViewAsType(source, R.id.aodf_avator_iv, "field 'aodfAvatorIv'", CircleImageView.class);
        target.aodfLogisticsProvidersTv = Utils.findRequiredViewAsType(source, R.id.aodf_logistics_providers_tv, "field 'aodfLogisticsProvidersTv'", TextView.class);
        target.aodfNameTv = Utils.findRequiredViewAsType(source, R.id.aodf_name_tv, "field 'aodfNameTv'", TextView.class);
        target.aodfDistanceTv = Utils.findRequiredViewAsType(source, R.id.aodf_distance_tv, "field 'aodfDistanceTv'", TextView.class);
        target.aodfStartAddrTv = Utils.findRequiredViewAsType(source, R.id.aodf_start_addr_tv, "field 'aodfStartAddrTv'", TextView.class);
        target.aodfStartTimeTv = Utils.findRequiredViewAsType(source, R.id.aodf_start_time_tv, "field 'aodfStartTimeTv'", TextView.class);
        target.aodfEndAddrTv = Utils.findRequiredViewAsType(source, R.id.aodf_end_addr_tv, "field 'aodfEndAddrTv'", TextView.class);
        target.aodfEndTimeTv = Utils.findRequiredViewAsType(source, R.id.aodf_end_time_tv, "field 'aodfEndTimeTv'", TextView.class);
        target.aodfVolumeTv = Utils.findRequiredViewAsType(source, R.id.aodf_volume_tv, "field 'aodfVolumeTv'", TextView.class);
        target.aodfSingleVolumeTv = Utils.findRequiredViewAsType(source, R.id.aodf_single_volume_tv, "field 'aodfSingleVolumeTv'", TextView.class);
        target.aodfWeightTv = Utils.findRequiredViewAsType(source, R.id.aodf_weight_tv, "field 'aodfWeightTv'", TextView.class);
        target.aodfSingleWeightTv = Utils.findRequiredViewAsType(source, R.id.aodf_single_weight_tv, "field 'aodfSingleWeightTv'", TextView.class);
        target.aodfTotalNoTv = Utils.findRequiredViewAsType(source, R.id.aodf_total_no_tv, "field 'aodfTotalNoTv'", TextView.class);
        target.aodfCarTypeTv = Utils.findRequiredViewAsType(source, R.id.aodf_car_type_tv, "field 'aodfCarTypeTv'", TextView.class);
        target.aodfCarLengthTv = Utils.findRequiredViewAsType(source, R.id.aodf_car_length_tv, "field 'aodfCarLengthTv'", TextView.class);
        target.aodfCargoTypeTv = Utils.findRequiredViewAsType(source, R.id.aodf_cargo_type_tv, "field 'aodfCargoTypeTv'", TextView.class);
        target.aodfPackageWayTv = Utils.findRequiredViewAsType(source, R.id.aodf_package_way_tv, "field 'aodfPackageWayTv'", TextView.class);
        target.aodfTansWayTv = Utils.findRequiredViewAsType(source, R.id.aodf_tans_way_tv, "field 'aodfTansWayTv'", TextView.class);
        target.aodfPackageCautionTv = Utils.findRequiredViewAsType(source, R.id.aodf_package_caution_tv, "field 'aodfPackageCautionTv'", TextView.class);
        target.aodfhContentLayout = Utils.findRequiredViewAsType(source, R.id.aodfh_content_layout, "field 'aodfhContentLayout'", LinearLayout.class);
        target.aodfMapview = Utils.findRequiredViewAsType(source, R.id.aodf_mapview, "field 'aodfMapview'", MapView.class);
        target.aodfTihuoTimeperiodTv = Utils.findRequiredViewAsType(source, R.id.aodf_tihuo_timeperiod_tv, "field 'aodfTihuoTimeperiodTv'", TextView.class);
        target.aodfXiehuoTimeperiodTv = Utils.findRequiredViewAsType(source, R.id.aodf_xiehuo_timeperiod_tv, "field 'aodfXiehuoTimeperiodTv'", TextView.class);
        // The call layout has no field on the activity; it is looked up only for its click, which
        // goes to the same onViewClicked(View) as the copy text.
        view = Utils.findRequiredView(source, R.id.aodf_call_layout, "method 'onViewClicked'");
        view2131230914 = view;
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
        OrderDetailFromHallActivity target = this.target;
        // Fails fast on a second unbind, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer references its views, and any later code that touches
        // these fields will get a NullPointerException.
        target.toolbar = null;
        target.aodfhNoTv = null;
        target.aodfhCopyTv = null;
        target.aodfAvatorIv = null;
        target.aodfLogisticsProvidersTv = null;
        target.aodfNameTv = null;
        target.aodfDistanceTv = null;
        target.aodfStartAddrTv = null;
        target.aodfStartTimeTv = null;
        target.aodfEndAddrTv = null;
        target.aodfEndTimeTv = null;
        target.aodfVolumeTv = null;
        target.aodfSingleVolumeTv = null;
        target.aodfWeightTv = null;
        target.aodfSingleWeightTv = null;
        target.aodfTotalNoTv = null;
        target.aodfCarTypeTv = null;
        target.aodfCarLengthTv = null;
        target.aodfCargoTypeTv = null;
        target.aodfPackageWayTv = null;
        target.aodfTansWayTv = null;
        target.aodfPackageCautionTv = null;
        target.aodfhContentLayout = null;
        target.aodfMapview = null;
        target.aodfTihuoTimeperiodTv = null;
        target.aodfXiehuoTimeperiodTv = null;

        // Clearing the listeners drops the anonymous listeners, which hold a reference to the
        // activity, from the views.
        view2131230937.setOnClickListener(null);
        view2131230937 = null;
        view2131230914.setOnClickListener(null);
        view2131230914 = null;
    }
}
