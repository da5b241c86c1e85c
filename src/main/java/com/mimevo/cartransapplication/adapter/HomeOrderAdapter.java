/*
 * Binds each home order to one row: order number, logo image, logistics company, nickname, start
 * and end places, and state name.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.HomeListBean;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeOrderAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {

    public HomeOrderAdapter(@Nullable List<HomeListBean> data) {
        super(R.layout.item_home_order_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean item) {
        helper.setText(R.id.item_homeorder_no, item.getOrder_num());
        ImageView iv = helper.getView(R.id.iho_avator_iv);
        // mContext is not declared in this class, so it is the context held by the
        // BaseQuickAdapter base class.
        GlideHelper.setImage(mContext, item.getLogo(), iv);

        helper.setText(R.id.iho_logitics_tv, item.getLogistics_company_name());
        helper.setText(R.id.iho_name_tv, item.getNickname());
        helper.setText(R.id.iho_start_tv, item.getStart_name());
        helper.setText(R.id.iho_end_tv, item.getEnd_name());
        helper.setText(R.id.item_homeorder_status, item.getState_name());
    }
}
