/*
 * Wraps a Toolbar whose layout must contain the views looked up in initToolbarUI. It finds those
 * views once, then exposes show/hide methods that toggle their visibility and set text, colours,
 * icons and click handlers. The left and right text views do not use click listeners. Their touch
 * listeners dim the view on press, and about 100 ms after release they restore opacity and call
 * the stored leftClick or rightClick. The back icon, right image and title block use ordinary
 * click listeners instead. Overloads taking an int colour treat it as a colour resource id.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevo.cartransapplication.R;

public class CustomToolbarHelper {

    private Toolbar mToolbar;
    /**
     * Used to load resources and, for the default back action, to finish the host when it is an
     * AppCompatActivity.
     */
    private Context mContext;

    private ImageView ivBack;
    private TextView tvLeft;
    private EditText etSearch;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private TextView messageNotv;
    private LinearLayout llTitle;
    private ImageView ivTitleArrowDown;

    /**
     * Field initialisers, including the two touch listeners, run before this body, so those
     * listeners are already non-null when initToolbarUI attaches them.
     */
    public CustomToolbarHelper(Context context, Toolbar toolbar) {
        this.mToolbar = toolbar;
        mContext = context;
        initToolbarUI();
    }

    public void initToolbarUI() {//查找toolbar中的控件并设置触摸事件
        ivBack = mToolbar.findViewById(R.id.iv_toolbar_back);
        tvLeft = mToolbar.findViewById(R.id.tv_toolbar_left);
        etSearch = mToolbar.findViewById(R.id.et_toolbar_search);
        tvTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
        tvRight = mToolbar.findViewById(R.id.tv_toolbar_right);
        ivRight = mToolbar.findViewById(R.id.iv_toolbar_right_img);

        ivTitleArrowDown = mToolbar.findViewById(R.id.iv_title_arrow_down);
        llTitle = mToolbar.findViewById(R.id.ll_title);

        // tvLeft and tvRight are used right away here, so the toolbar layout must contain both
        // ids. The other views are first dereferenced by their own show/hide methods.
        tvLeft.setOnTouchListener(left_touchListener);
        tvRight.setOnTouchListener(right_touchListener);
        messageNotv = mToolbar.findViewById(R.id.message_no_tv);
    }

    //设置toolbar 背颜色
    public void setBackGroundColor(int color) {
        // The null check only guards a constructor given a null toolbar. That case cannot get this
        // far, because initToolbarUI has already dereferenced mToolbar.
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void hideToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public void showToolBarLeftBack() {
        showToolBarLeftBack(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the context is not an AppCompatActivity, tapping the back icon does
                        // nothing.
                        if(mContext instanceof AppCompatActivity){
                            ((AppCompatActivity) mContext).finish();
                        }
                    }
                });
    }

    public void showToolBarLeftBack(View.OnClickListener listener) {
        // Only GONE is switched to VISIBLE, so an icon made INVISIBLE elsewhere stays hidden. The
        // same rule holds for every show method below except showRightHiddenView.
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setOnClickListener(listener);
    }

    public void showToolBarLeftBack(View.OnClickListener listener, int resourceId) {
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
        }
        // The new image replaces the icon from the layout for the life of the view, including
        // later calls without a resource id.
        ivBack.setImageResource(resourceId);
        ivBack.setOnClickListener(listener);
    }

    public void hideToolBarLeftBack() {
        if (ivBack.getVisibility() == View.VISIBLE) {
            ivBack.setVisibility(View.GONE);
        }
    }

    public void showToolBarLeftText(String text) {
        // Uses the white colour resource. The int overloads below pass their argument to
        // getColorStateList as a resource id, so a packed ARGB value will not resolve.
        showToolBarLeftText(text, mContext.getResources().getColorStateList(R.color.white));
    }

    public void showToolBarLeftText(String text, int textColor) {
        showToolBarLeftText(text, mContext.getResources().getColorStateList(textColor));
    }

    public void showToolBarLeftText(String text, ColorStateList colorStateList) {
        // Passing a null LeftClick clears any earlier callback, so a later tap only dims and
        // restores the text.
        showToolBarLeftText(text, colorStateList, null);
    }

    public void showToolBarLeftText(String text, LeftClick clickListen) {
        showToolBarLeftText(text, mContext.getResources().getColorStateList(R.color.white), clickListen);
    }

    public void showToolBarLeftText(String text, ColorStateList colorStateList, LeftClick clickListen) {
        if (tvLeft.getVisibility() == View.GONE) {
            tvLeft.setVisibility(View.VISIBLE);
        }
        // The touch listener reads this field when its delayed task runs, not at press time.
        leftClick = clickListen;
        tvLeft.setText(text);
        tvLeft.setTextColor(colorStateList);
    }

    /**
     * resourceId is a drawable resource shown to the right of the left text.
     */
    public void showToolBarLeftText(String text, ColorStateList colorStateList, LeftClick clickListen, int resourceId) {
        if (tvLeft.getVisibility() == View.GONE) {
            tvLeft.setVisibility(View.VISIBLE);
        }
        leftClick = clickListen;
        tvLeft.setText(text);
        tvLeft.setTextColor(colorStateList);

        //这一步必须要做,否则不会显示.
        Drawable drawable =mContext.getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The slots are left, top, right and bottom, so the icon sits after the text. Passing null
        // for the other slots removes any compound drawables already there.
        tvLeft.setCompoundDrawables(null,null,drawable,null);
    }


    public void hideToolBarLeftText() {//隐藏toolbar左边text控件
        if (tvLeft.getVisibility() == View.VISIBLE) {
            tvLeft.setVisibility(View.GONE);
        }
    }
    public void showTitleArrowDown(View.OnClickListener clickListener) {
        if (ivTitleArrowDown.getVisibility() == View.GONE) {
            ivTitleArrowDown.setVisibility(View.VISIBLE);
        }

        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }

        // The listener goes on the whole llTitle container, so a tap on the title or on the arrow
        // both trigger it.
        llTitle.setOnClickListener(clickListener);
    }

    public void showToolBarTitle(String title) {
        showToolBarTitle(title, mContext.getResources().getColorStateList(R.color.white));
    }

    public void showToolBarTitle(String title, int textColor) {
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        showToolBarTitle(title, mContext.getResources().getColorStateList(textColor));
    }

    public void showToolBarTitle(String title, ColorStateList colorStateList) {
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        tvTitle.setTextColor(colorStateList);
    }

    public TextView getToolBarTitle() {
        return tvTitle;
    }

    public void hideToolBarTitle() {
        if (tvTitle.getVisibility() == View.VISIBLE) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void showSearchEdit() {
        if (etSearch.getVisibility() == View.GONE) {
            etSearch.setVisibility(View.VISIBLE);
            // Focus is cleared only when the field goes from GONE to visible; a field that was
            // already showing keeps its focus.
            etSearch.clearFocus();
        }
    }

    public void hideSearchEdit() {
        if (etSearch.getVisibility() == View.VISIBLE) {
            etSearch.setVisibility(View.GONE);
        }
    }

    public void showToolBarRightText(String text) {
        showToolBarRightText(text, mContext.getResources().getColorStateList(R.color.white));
    }

    public void showToolBarRightText(String text, int textColor) {
        showToolBarRightText(text, mContext.getResources().getColorStateList(textColor));
    }

    public void showToolBarRightText(String text, ColorStateList colorStateList) {
        showToolBarRightText(text, colorStateList, null);
    }

    public void showToolBarRightText(String text, RightClick clickListen) {
        showToolBarRightText(text, mContext.getResources().getColorStateList(R.color.white), clickListen);
    }
    /**
     * This shows the right text view even when no text has been set, and it leaves the text and
     * colour alone.
     */
    public void setRightClick(RightClick clickListen){
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        rightClick = clickListen;
    }
    public void setRightText(String text){
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        // This always resets the colour to white, overwriting any colour set earlier by
        // showToolBarRightText.
        tvRight.setTextColor(mContext.getResources().getColor(R.color.white));
        tvRight.setText(text);
    }
    public void showToolBarRightText(String text, ColorStateList colorStateList,
                                     RightClick clickListen) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        rightClick = clickListen;
        tvRight.setText(text);
        tvRight.setTextColor(colorStateList);
    }

    public void showRightHiddenView(int count){
        // This forces the badge visible from any state, including INVISIBLE. The count is shown as
        // plain decimal with no cap, so 120 displays "120".
        messageNotv.setVisibility(View.VISIBLE);
        messageNotv.setText(String.valueOf(count));
    }
    public void hideMessageTv() {//隐藏toolbar消息数量控件
        if (messageNotv.getVisibility() == View.VISIBLE) {
            messageNotv.setVisibility(View.GONE);
        }
    }
    public void hideToolBarRightText() {//隐藏toolbar右边text控件
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setVisibility(View.GONE);
        }
    }


    /**
     * The right image gets a plain click listener, so it has none of the press dimming or delay
     * used by the text views.
     */
    public void showToolBarRightImage(View.OnClickListener listener,
                                      int resourceId) {
        if (ivRight.getVisibility() == View.GONE) {
            ivRight.setVisibility(View.VISIBLE);
        }
        ivRight.setImageResource(resourceId);
        ivRight.setOnClickListener(listener);
    }


    /**
     * These are package-private and read by the touch listeners' delayed tasks; null means a tap
     * only animates.
     */
    LeftClick leftClick;
    RightClick rightClick;

    public interface LeftClick {
        void leftClick();
    }

    public interface RightClick {
        void rightClick();
    }


    //左边TextView的触摸事件
    View.OnTouchListener left_touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Only these four actions are handled; any other action falls to the last branch,
            // which only returns false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //改变透明度
                v.setAlpha(0.3f);
                // Returning true on ACTION_DOWN keeps the later events of the gesture coming to
                // this listener. Returning false afterwards lets the TextView handle them as well.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //改变透明度
                v.setAlpha(0.3f);
                // Moving does not end the press. Lifting the finger even outside the view still
                // reaches ACTION_UP and fires the callback.
                return false;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                //开启延时任务,延时恢复透明度
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //恢复透明度
                        v.setAlpha(1.0f);
                        if (leftClick != null) {
                            leftClick.leftClick();
                        }
                    }
                }, 100);
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                //恢复透明度
                v.setAlpha(1.0f);
                // ACTION_CANCEL restores opacity at once and never calls the callback, so a
                // cancelled gesture does nothing.
                return false;
            } else {
                return false;
            }
        }
    };

    //右边TextView的触摸事件
    View.OnTouchListener right_touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //改变透明度
                v.setAlpha(0.3f);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //改变透明度
                v.setAlpha(0.3f);
                return false;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                //开启延时任务,延时恢复透明度
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //恢复透明度
                        v.setAlpha(1.0f);
                        // This mirrors the left listener's press, release and cancel handling
                        // exactly, but calls the rightClick stored by showToolBarRightText or
                        // setRightClick.
                        if (rightClick != null) {
                            rightClick.rightClick();
                        }
                    }
                }, 100);
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                //恢复透明度
                v.setAlpha(1.0f);
                return false;
            } else {
                return false;
            }
        }
    };




}
