/*
 * Shows each route as its start and end addresses and reports taps on the row's delete text as
 * item-child clicks.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.RouteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RouteAdapter extends BaseQuickAdapter<RouteBean, BaseViewHolder> {

    public RouteAdapter(@Nullable List<RouteBean> data) {
        super(R.layout.item_route_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteBean item) {
        helper.setText(R.id.item_route_start_tv, item.getStart_address());
        helper.setText(R.id.item_route_end_tv, item.getEnd_address());
        // Lets the host's OnItemChildClickListener act on the delete tap using the row position.
        helper.addOnClickListener(R.id.item_route_delete_tv);
    }
}
