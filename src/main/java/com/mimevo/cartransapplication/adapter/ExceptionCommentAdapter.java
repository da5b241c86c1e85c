/*
 * Binds each exception comment to one row: its logo loads as an avatar, and the name, nickname and
 * content fill three text views.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.ExceptionCommentBean;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExceptionCommentAdapter extends BaseQuickAdapter<ExceptionCommentBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Unlike the other adapters here, this constructor takes the data list before the context.
     */
    public ExceptionCommentAdapter(@Nullable List<ExceptionCommentBean> data, Context context) {
        super(R.layout.item_excep_comment_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExceptionCommentBean item) {
        ImageView iv = helper.getView(R.id.item_ec_avator_iv);
        // Loaded through GlideHelper's avatar variant, with the context held by this adapter.
        GlideHelper.setAvatorImage(mContext, item.getLogo(), iv);

        helper.setText(R.id.item_ec_company_tv, item.getName());
        helper.setText(R.id.item_ec_person_tv, item.getNickname());
        helper.setText(R.id.item_ec_content_tv, item.getContent());
    }
}
