/*
 * Backs a list of OrderBean rows with the item_order_subitem_layout layout. convert binds nothing,
 * so each row shows the layout as inflated.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.OrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.item_order_subitem_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {

    }
}
