/*
 * Shows car types as selectable chips, styling each one from its checked flag.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.CatTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarTypeAdapter extends BaseQuickAdapter<CatTypeBean, BaseViewHolder> {
    /**
     * Used to resolve color resources while binding.
     */
    private Context mContext;

    public CarTypeAdapter(Context context,@Nullable List<CatTypeBean> data) {
        super(R.layout.item_zone_select, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatTypeBean item) {
        helper.setText(R.id.item_zone_name_tv, item.getName());
        // Both branches set the background and the text color. This ensures a reused row never
        // keeps the other state's styling: checked items get the blue background with white text,
        // unchecked ones the unselected shape with dark text.
        if(item.isChecked()){
            helper.setBackgroundRes(R.id.item_zone_name_tv, R.drawable.shape_blue_bt);
            helper.setTextColor(R.id.item_zone_name_tv, mContext.getResources().getColor(R.color.white));
        }else{
            helper.setBackgroundRes(R.id.item_zone_name_tv, R.drawable.shape_item_zone_unselect);
            helper.setTextColor(R.id.item_zone_name_tv, mContext.getResources().getColor(R.color.black_3333));
        }
    }
}
