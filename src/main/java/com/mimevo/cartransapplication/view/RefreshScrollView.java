/*
 * A ScrollView that, while scrolled to the top, watches for a mostly vertical drag past the touch
 * slop and then claims the gesture from its children. A downward pull is handed to moveLayout
 * instead of scrolling the content. When scrolled away from the top it behaves as a normal
 * ScrollView.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RefreshScrollView extends ScrollView{
    private  float mLastX;
    private float mLastY;
    private float mTouchSlop;
    private boolean mIsDrag;
    private boolean mIsRefresh;
    public RefreshScrollView(Context context) {
        this(context,null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Touch slop is the system's minimum movement in pixels before a touch counts as a drag,
        // scaled for screen density.
        mTouchSlop=viewConfiguration.getScaledTouchSlop();
    }

    /**
     * 判断是否属于拖拽行为(垂直方向,当当前滚动下拖拽距离大于最小滚动距离).
     * @param ev the event
     */
    private boolean isValidDrag(MotionEvent ev) {
        if (ev==null){
            return false;
        }
        float deltaX=mLastX-ev.getX();
        float deltaY=mLastY-ev.getY();
        // The deltas are measured from the down point. Example: with a slop of 8 px, a move of 3
        // px sideways and 12 px vertically passes, while 10 px sideways and 6 px vertically fails.
        return Math.abs(deltaX)<Math.abs(deltaY)&&Math.abs(deltaY)>mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getScrollY()>0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                mLastX=ev.getX();
                mLastY=ev.getY();
                mIsDrag=false;
                break;
            case MotionEvent.ACTION_MOVE:
                //当前scrollview 无法滚动时限时刷新头部
                if (getScrollY()<=0&&!mIsRefresh){
                    if (!mIsDrag){//校验是否属于拖拽行为
                        if (isValidDrag(ev)){
                            mIsDrag=true;
                        }
                    }
                    // mLastY is set only on ACTION_DOWN, so the distance is the total pull since
                    // touch-down rather than since the last move. Returning true skips
                    // ScrollView's own scrolling for this move.
                    if (mIsDrag&&ev.getY()-mLastY>0&&!mIsRefresh){
                        moveLayout(ev.getY()-mLastY);
                        return true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag state resets when the gesture ends or the next one starts, so one
                // recognised drag stays in effect for the rest of the gesture.
                mIsDrag=false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void moveLayout(float distance) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getScrollY()>0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()){
            // The down point is recorded here as well, because a child may consume the down event
            // so that this view's onTouchEvent never sees it.
            case MotionEvent.ACTION_DOWN:
                mLastX=ev.getX();
                mLastY=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture away from child views, so later moves go to
                // onTouchEvent instead.
                if ( isValidDrag(ev)){
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
