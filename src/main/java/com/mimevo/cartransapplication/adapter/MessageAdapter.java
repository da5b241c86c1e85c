/*
 * Binds each message to one row: logo, name, nickname, start and end places, and a type label. The
 * label's text and color both come from the notice type.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.MessageBean;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Context supplied by the caller. It is used for image loading and to resolve the label
     * strings and colors.
     */
    private Context mContext;

    public MessageAdapter(Context context,@Nullable List<MessageBean> data) {
        super(R.layout.item_message_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        ImageView iv = helper.getView(R.id.iml_avator_iv);
        GlideHelper.setImage(mContext, item.getLogo(), iv);

        helper.setText(R.id.iml_logitics_tv, item.getName());
        helper.setText(R.id.iml_name_tv, item.getNickname());
        helper.setText(R.id.iml_start_tv, item.getStart_name());
        helper.setText(R.id.iml_end_tv, item.getEnd_name());
        // Each case sets both the text and the color, so a reused row never shows one type's text
        // in another type's color. For example, type 3 gets the transit-invite string in blue. A
        // value outside 1 to 4 changes neither.
        switch (item.getNotice_type()){///1:货单邀请 2:异常通知 3:应急调度邀请 4:拒单通知
            case 1:
                helper.setText(R.id.iml_order_type_tv, mContext.getResources().getString(R.string.order_invite));
                helper.setTextColor(R.id.iml_order_type_tv, mContext.getResources().getColor(R.color.purple_867cf5));
                break;
            case 2:
                helper.setText(R.id.iml_order_type_tv, mContext.getResources().getString(R.string.exception_notify));
                helper.setTextColor(R.id.iml_order_type_tv, mContext.getResources().getColor(R.color.yellow_f47b));
                break;
            case 3:
                helper.setText(R.id.iml_order_type_tv, mContext.getResources().getString(R.string.transit_invite));
                helper.setTextColor(R.id.iml_order_type_tv, mContext.getResources().getColor(R.color.blue_2c9bfa));
                break;
            case 4:
                helper.setText(R.id.iml_order_type_tv, mContext.getResources().getString(R.string.refuse_notify));
                helper.setTextColor(R.id.iml_order_type_tv, mContext.getResources().getColor(R.color.green_00d761));
                break;
        }
    }
}
