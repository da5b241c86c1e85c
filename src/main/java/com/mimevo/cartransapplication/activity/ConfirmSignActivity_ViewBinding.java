/*
 * Binds ConfirmSignActivity's views by id into its fields, and routes clicks on the detail, refuse
 * and sign views to its onViewClicked. The one-argument constructor searches the activity's decor
 * view. Each lookup is required, so a missing id or a wrong view type stops binding with an
 * exception naming the field. The three clickable views are kept here so unbind can remove their
 * listeners after it has nulled every bound field on the activity.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class ConfirmSignActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private ConfirmSignActivity target;

    /**
     * Held only so that unbind can detach the click listeners.
     */
    private View acsDetailTvView;
    private View acsRefuseSignTvView;
    private View acsSignTvView;

    @UiThread
    public ConfirmSignActivity_ViewBinding(ConfirmSignActivity target) {
        // Searches the whole window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmSignActivity_ViewBinding(final ConfirmSignActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Found as a plain View first because the same view also gets a click listener, then cast
        // to TextView for the field.
        view = Utils.findRequiredView(source, R.id.acs_detail_tv, "field 'acsDetailTv' and method 'onViewClicked'");
        target.acsDetailTv = Utils.castView(view, R.id.acs_detail_tv, "field 'acsDetailTv'", TextView.class);
        acsDetailTvView = view;
        // Butter Knife's debouncing listener ignores clicks that arrive before the main thread has
        // moved past the first one, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.acsStartTv = Utils.findRequiredViewAsType(source, R.id.acs_start_tv, "field 'acsStartTv'", TextView.class);
        target.acsStarttimeTv = Utils.findRequiredViewAsType(source, R.id.acs_starttime_tv, "field 'acsStarttimeTv'", TextView.class);
        target.acsDistanceTv = Utils.findRequiredViewAsType(source, R.id.acs_distance_tv, "field 'acsDistanceTv'", TextView.class);
        target.acsArrowIv = Utils.findRequiredViewAsType(source, R.id.acs_arrow_iv, "field 'acsArrowIv'", ImageView.class);
        target.acsEndTv = Utils.findRequiredViewAsType(source, R.id.acs_end_tv, "field 'acsEndTv'", TextView.class);
        target.acsEndtimeTv = Utils.findRequiredViewAsType(source, R.id.acs_endtime_tv, "field 'acsEndtimeTv'", TextView.class);
        target.acsVolumeTv = Utils.findRequiredViewAsType(source, R.id.acs_volume_tv, "field 'acsVolumeTv'", TextView.class);
        target.acsWeightTv = Utils.findRequiredViewAsType(source, R.id.acs_weight_tv, "field 'acsWeightTv'", TextView.class);
        target.acsTotalnumberTv = Utils.findRequiredViewAsType(source, R.id.acs_totalnumber_tv, "field 'acsTotalnumberTv'", TextView.class);
        target.acsPackageTv = Utils.findRequiredViewAsType(source, R.id.acs_package_tv, "field 'acsPackageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.acs_refuse_sign_tv, "field 'acsRefuseSignTv' and method 'onViewClicked'");
        target.acsRefuseSignTv = Utils.castView(view, R.id.acs_refuse_sign_tv, "field 'acsRefuseSignTv'", TextView.class);
        acsRefuseSignTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_sign_tv, "field 'acsSignTv' and method 'onViewClicked'");
        target.acsSignTv = Utils.castView(view, R.id.acs_sign_tv, "field 'acsSignTv'", TextView.class);
        acsSignTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.acsContentLayout = Utils.findRequiredViewAsType(source, R.id.acs_content_layout, "field 'acsContentLayout'", LinearLayout.class);
        target.acsWebview = Utils.findRequiredViewAsType(source, R.id.acs_webview, "field 'acsWebview'", WebView.class);
        target.acsTihuoTimeperiodTv = Utils.findRequiredViewAsType(source, R.id.acs_tihuo_timeperiod_tv, "field 'acsTihuoTimeperiodTv'", TextView.class);
        target.acsXiehuoTimeperiodTv = Utils.findRequiredViewAsType(source, R.id.acs_xiehuo_timeperiod_tv, "field 'acsXiehuoTimeperiodTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmSignActivity target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the activity can no longer be reached through this binder.
        this.target = null;

        target.toolbar = null;
        target.acsDetailTv = null;
        target.acsStartTv = null;
        target.acsStarttimeTv = null;
        target.acsDistanceTv = null;
        target.acsArrowIv = null;
        target.acsEndTv = null;
        target.acsEndtimeTv = null;
        target.acsVolumeTv = null;
        target.acsWeightTv = null;
        target.acsTotalnumberTv = null;
        target.acsPackageTv = null;
        target.acsRefuseSignTv = null;
        target.acsSignTv = null;
        target.acsContentLayout = null;
        target.acsWebview = null;
        target.acsTihuoTimeperiodTv = null;
        target.acsXiehuoTimeperiodTv = null;

        // Removing the listeners drops the activity references held by the anonymous click
        // listeners.
        acsDetailTvView.setOnClickListener(null);
        acsDetailTvView = null;
        acsRefuseSignTvView.setOnClickListener(null);
        acsRefuseSignTvView = null;
        acsSignTvView.setOnClickListener(null);
        acsSignTvView = null;
    }
}
