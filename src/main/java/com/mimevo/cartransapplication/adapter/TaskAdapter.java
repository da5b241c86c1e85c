/*
 * Binds each TaskBean to one row of item_task_subitem_layout in a BaseQuickAdapter list. convert
 * fills the row from the bean: the logo through GlideHelper, the company and nickname, the route
 * names and addresses, the distance in km, two dates, and the volume, weight, count and packing
 * text. Apart from the bean, convert reads only the type fixed at construction, which decides
 * whether the navigation areas take clicks or are hidden.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.TaskBean;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    private Context mContext;
    private int type;

    public TaskAdapter(Context context, @IntRange(from = 1, to = 2) int type, @Nullable List<TaskBean> data) {
        super(R.layout.item_task_subitem_layout, data);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        ImageView avatorIv = helper.getView(R.id.itsl_avator_iv);
        GlideHelper.setImage(mContext, item.getLogo(), avatorIv);
        helper.setText(R.id.itsl_logistics_tv, item.getLogistics_company_name());
        helper.setText(R.id.itsl_name_tv, item.getNickname());
        helper.setText(R.id.itsl_start_tv, item.getStart_name());
        helper.setText(R.id.itsl_end_tv, item.getEnd_name());
        // distance is given in meters
        helper.setText(R.id.itsl_distance_tv, Utils.twoaccuracy(item.getDistance() / 1000.0) + "km");
        helper.setText(R.id.itsl_start_detail_tv, item.getReceive_cargo_address());
        helper.setText(R.id.itsl_end_detail_tv, item.getDischarge_cargo_address());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The times are converted from seconds to the milliseconds that Date expects. The 1000L
        // literal makes the product long, so large values cannot overflow as an int product would.
        helper.setText(R.id.itsl_start_time_tv, simpleDateFormat.format(new Date(item.getDriver_receive_time()*1000L)));
        helper.setText(R.id.itsl_end_time_tv, simpleDateFormat.format(new Date(item.getDischarge_cargo_time()*1000L)));
        helper.setText(R.id.itsl_volume_tv, item.getVolume() + "立方米");
        helper.setText(R.id.itsl_weight_tv, item.getWeight() + "吨");
        helper.setText(R.id.itsl_number_tv, item.getAmount() + "件");
        helper.setText(R.id.itsl_package_tv, item.getPacking_way());
        if(type == 1){
            // Registering these child clicks lets the adapter's item-child click listener receive
            // taps on the start and end navigation areas.
            helper.addOnClickListener(R.id.itsl_navigation_start_layout);
            helper.addOnClickListener(R.id.itsl_navigation_end_layout);
        }
        if(type == 2){
            // Passing false to setGone hides the whole navigation block, so a type 2 row shows no
            // navigation controls.
            helper.setGone(R.id.itsl_navigation_parent_layout, false);
        }
    }
}
