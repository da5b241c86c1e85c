/*
 * A header view for a pull-to-refresh frame that inflates its own layout into itself at
 * construction and loads one rotation animation. It reacts to the frame's callbacks by starting
 * the spin when a refresh begins and clearing it on completion or reset. The prepare and
 * position-change callbacks are left empty, so pulling alone never animates.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.mimevo.cartransapplication.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header for PtrFrameLayout that spins an image while refreshing. isAnimating records
 * whether the spin is running, so start and stop can be called repeatedly.
 */
public class HorseRefreshHeader extends FrameLayout implements PtrUIHandler {
  private View headerCircleIv;
    private Animation circle_anim;
    private boolean isAnimating=false;
    /**
     * The two shorter constructors chain here, so initView runs exactly once per instance
     * whichever constructor is used.
     */
    public HorseRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HorseRefreshHeader(@NonNull Context context) {
        this(context,null);
    }

    public HorseRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to the header and returns the
        // header itself, so the lookup below searches the header's children.
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header_layout, this);
         headerCircleIv = view.findViewById(R.id.header_circle_iv);
        // The animation is loaded once and reused for every refresh cycle.
        circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate_anim);
        circle_anim.setInterpolator(new LinearInterpolator());
    }
    private void startAnimation(){
        if (!isAnimating){
            isAnimating=true;
   headerCircleIv.startAnimation(circle_anim);
        }
    }
    private void stopAnimation(){
        if (isAnimating){
            isAnimating=false;
            headerCircleIv.clearAnimation();
        }

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stopAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Stopping first clears any spin left over from an earlier cycle and resets the flag, so
        // the guarded start below restarts the animation from the beginning.
        stopAnimation();
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Both completion and reset stop the spin; thanks to isAnimating, stopping twice is harmless.
        stopAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
