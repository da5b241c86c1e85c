/*
 * Shows each AddRouteBean as its name in one row and reports taps on the row's delete view as
 * item-child clicks.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.AddRouteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddRouteAdapter extends BaseQuickAdapter<AddRouteBean, BaseViewHolder> {

    public AddRouteAdapter(@Nullable List<AddRouteBean> data) {
        super(R.layout.item_add_route_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddRouteBean item) {
        helper.setText(R.id.item_addroute_zone_tv, item.getName());
        // Registering the delete view lets the host's OnItemChildClickListener receive its taps
        // along with the row position.
        helper.addOnClickListener(R.id.item_addroute_delete_view);
    }
}
