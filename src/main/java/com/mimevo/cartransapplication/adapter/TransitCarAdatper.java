/*
 * Binds TransitCarBean items to item_tranist_car_layout rows that list cars available for transit.
 * Each row shows the driver's head image, plate, nickname, car length and type, and the location,
 * with fallback text when the location is empty. The transit button's label and background follow
 * the bean's clicked flag, and taps on it go to the adapter's item-child click listener.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.TransitCarBean;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TransitCarAdatper extends BaseQuickAdapter<TransitCarBean, BaseViewHolder> {

    /**
     * The context argument is not stored, so convert uses the mContext field inherited from
     * BaseQuickAdapter.
     */
    public TransitCarAdatper(Context context, @Nullable List<TransitCarBean> data) {
        super(R.layout.item_tranist_car_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransitCarBean item) {
        ImageView avatorIv = helper.getView(R.id.itc_avator_iv);
        GlideHelper.setImage(mContext, item.getHead(), avatorIv);
        helper.setText(R.id.itc_carno_tv, item.getPlate_number());
        helper.setText(R.id.itc_driver_tv, item.getNickname());
        helper.setText(R.id.itc_carlength_tv, "车长" + item.getCar_length() + "米");
        helper.setText(R.id.itc_cartype_tv, "车型" + item.getCar_type());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the fallback text.
        String position = TextUtils.isEmpty(item.getLocation()) ? "未提供准确位置" : item.getLocation();
        helper.setText(R.id.itc_position_tv, position);
        TextView transitTv = helper.getView(R.id.itc_transit_tv);
        // Both branches set the text and the background, so a recycled row cannot keep the other
        // state's look. Once the bean's clicked flag is set and the row is rebound, the button
        // shows the pending state.
        if(item.isClicked()){
            transitTv.setText("待确认");
            transitTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_bt));
        }else{
            transitTv.setText("确认中转");
            transitTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_corner_bt));
        }
        // The listener is registered in both states, so taps on the button are still delivered
        // while the row shows the pending state.
        helper.addOnClickListener(R.id.itc_transit_tv);
    }

}
