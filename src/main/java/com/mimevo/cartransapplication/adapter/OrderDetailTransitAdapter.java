/*
 * Binds each driver of an order detail to one row: head image, plate, nickname, car length and
 * type, and a status marker. It also reports taps on the row's call area as item-child clicks.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.OrderDetailBean;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailTransitAdapter extends BaseQuickAdapter<OrderDetailBean.DriverBean, BaseViewHolder> {

    private Context mContext;
    public OrderDetailTransitAdapter(Context context, @Nullable List<OrderDetailBean.DriverBean> data) {
        super(R.layout.item_orderdetail_driver_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DriverBean item) {
        ImageView iv = helper.getView(R.id.iodl_avator_iv);
        GlideHelper.setAvatorImage(mContext, item.getHead(), iv);
        helper.setText(R.id.iodl_plate_tv, item.getPlate_number());
        helper.setText(R.id.iodl_driver_tv, item.getNickname());
        // Wraps the length in a fixed prefix and a metre suffix. For example, a length of 9.6
        // appears between them as "9.6".
        helper.setText(R.id.iodl_carlength_tv, "车长" + item.getCar_length() + "米");
        helper.setText(R.id.iodl_cartype_tv, "车型" + item.getCar_type());
        // The host's OnItemChildClickListener receives taps on the call layout together with the
        // row position.
        helper.addOnClickListener(R.id.iodl_call_layout);

        // Status 1 shows the transit marker and status 2 the discharge marker. Any other status
        // leaves the image as it was.
        if(item.getStatus() == 1){///中转
            helper.setImageResource(R.id.item_odl_status_iv, R.drawable.icon_transit_marker);
        }else if(item.getStatus() == 2){
            helper.setImageResource(R.id.item_odl_status_iv, R.drawable.icon_discharge_marker);
        }
    }
}
