/*
 * Binds ZoneBean items to item_zone_select rows that each show a zone name as a selectable chip.
 * The bean's checked flag picks the look: a blue background with white text, or the unselected
 * background with dark text.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.ZoneBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZoneAdapter extends BaseQuickAdapter<ZoneBean, BaseViewHolder> {

    private Context mContext;

    public ZoneAdapter(Context context, @Nullable List<ZoneBean> data) {
        super(R.layout.item_zone_select, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneBean item) {
        helper.setText(R.id.item_zone_name_tv, item.getName());
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // look of the item it showed before.
        if(item.isChecked()){
            helper.setBackgroundRes(R.id.item_zone_name_tv, R.drawable.shape_blue_bt);
            helper.setTextColor(R.id.item_zone_name_tv, mContext.getResources().getColor(R.color.white));
        }else{
            helper.setBackgroundRes(R.id.item_zone_name_tv, R.drawable.shape_item_zone_unselect);
            helper.setTextColor(R.id.item_zone_name_tv, mContext.getResources().getColor(R.color.black_3333));
        }
    }

}
