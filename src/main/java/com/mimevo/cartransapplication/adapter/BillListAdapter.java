/*
 * Shows each BillListBean as a single row holding its name.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.BillListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BillListAdapter extends BaseQuickAdapter<BillListBean, BaseViewHolder> {

    public BillListAdapter(@Nullable List<BillListBean> data) {
        super(R.layout.item_bill_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean item) {
        helper.setText(R.id.item_bill_tv, item.getName());
    }
}
