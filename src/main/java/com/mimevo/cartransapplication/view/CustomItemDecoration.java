/*
 * Draws a horizontal divider below every RecyclerView item. getItemOffsets reserves mDividerHeight
 * pixels under each child. onDrawOver then paints the drawable into that gap, spanning the list's
 * width minus its left and right padding. The default drawable is R.drawable.line_divider when
 * none is supplied.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mimevo.cartransapplication.R;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * The same value sets both the reserved gap and the painted band, so the two always match.
     */
    private int mDividerHeight ;//分割线高度

    public CustomItemDecoration (Context context,int mDividerHeight) {
        this.mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.mDividerHeight = mDividerHeight;
    }

    public CustomItemDecoration (Context context, Drawable mDivider, int mDividerHeight) {
        // A null drawable falls back to the same default line_divider used by the other
        // constructor.
        if(mDivider == null){
            this.mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        }else{
            this.mDivider = mDivider;
        }
        this.mDividerHeight = mDividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is offset, and no item is skipped, so the last item also gets a gap
        // below it.
        outRect.set(0,0,0,mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the divider paints on top of anything
        // that reaches into the gap. For example, with a height of 2, a child bottom of 100 and no
        // bottom margin, the band covers y 100 to 102.
        super.onDrawOver(c, parent, state);
        //获取RecycleView的paddingleft,与 身边padding的距离
        int left = parent.getPaddingLeft();
        //获取RecycleView的宽度 -与 右边padding的距离 = 分隔线右边的坐标距离
        int right = parent.getWidth() - parent.getPaddingRight();
        //获取 RecyclerView 中,view的总数
        int childSize = parent.getChildCount();
        //遍历每一个 view ,给每一个view 的底部画分隔线
        for(int i = 0 ; i < childSize ; i++){
            //view 一个item
            final View child = parent.getChildAt(i);

            //获取View 的参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //获取 view 底部 距离
            final int top = child.getBottom() + params.bottomMargin;

            //获取 分隔线底部距离
            final int bottom = top + mDividerHeight;

            //设置分隔线绘制范围
            mDivider.setBounds(left, top, right, bottom);

            //进行绘制
            mDivider.draw(c);

        }
    }
}
