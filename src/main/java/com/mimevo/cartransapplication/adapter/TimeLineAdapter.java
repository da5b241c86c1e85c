/*
 * Binds TimeLineBean items to item_timeline_layout rows drawn as a vertical timeline. Each row
 * shows the content text and a dot, blue when selected and gray otherwise. The connector line
 * above the first row and the one below the last row are hidden, so the line starts and ends at
 * the outer dots.
 */
package com.mimevo.cartransapplication.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.TimeLineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeLineAdapter extends BaseQuickAdapter<TimeLineBean, BaseViewHolder> {

    private Context mContext;

    public TimeLineAdapter(Context context, @Nullable List<TimeLineBean> data) {
        super(R.layout.item_timeline_layout, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.itl_describe_tv, item.getContent());
        // Both lines are shown first, so a recycled row gets back a line it lost; a single row
        // is both first and last and has neither.
        helper.setVisible(R.id.itl_header_line, true);
        helper.setVisible(R.id.itl_footer_line, true);
        if(position == 0){
            helper.setVisible(R.id.itl_header_line, false);
        }
        // This check reads the current list size each time a row is bound. A row that was last
        // before new items were appended keeps its hidden footer until it is bound again.
        if(position == getData().size() - 1){
            helper.setVisible(R.id.itl_footer_line, false);
        }
        // Both branches set a background, so a recycled row never keeps the dot colour of the item
        // it showed before.
        if(item.isSelected()){
            helper.getView(R.id.itl_dot_tv).setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_point));
        }else{
            helper.getView(R.id.itl_dot_tv).setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_point));
        }
    }
}
