/*
 * Shows a list of strings as images, one per row, each loaded through GlideHelper.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public SimpleImageAdapter(Context context,@Nullable List<String> data) {
        super(R.layout.item_simple_image_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.item_image_iv);
        // The string item is passed unchanged to GlideHelper as the image source for this row.
        GlideHelper.setImage(mContext, item, iv);
    }
}
