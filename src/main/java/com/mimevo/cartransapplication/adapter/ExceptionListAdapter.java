/*
 * Shows each exception entry with a type label chosen from its user type, plus the user's name.
 */
package com.mimevo.cartransapplication.adapter;

import android.support.annotation.Nullable;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.bean.ExceptionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExceptionListAdapter extends BaseQuickAdapter<ExceptionListBean, BaseViewHolder> {

    public ExceptionListAdapter(@Nullable List<ExceptionListBean> data) {
        super(R.layout.item_excep_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExceptionListBean item) {
        // Each of the values 1, 2 and 3 maps to its own fixed label. Any other value sets no label
        // and leaves the text view as it was.
        switch (item.getUser_type()){
            case 1:
                helper.setText(R.id.item_exceplist_type_tv, "用户");
                break;
            case 2:
                helper.setText(R.id.item_exceplist_type_tv, "物流");
                break;
            case 3:
                helper.setText(R.id.item_exceplist_type_tv, "司机");
                break;
        }
        helper.setText(R.id.item_exceplist_user_tv, item.getName());
    }
}
