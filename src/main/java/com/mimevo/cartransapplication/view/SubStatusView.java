/*
 * A StatusView subclass that supplies layouts for the loading, retry, empty and setting states,
 * where the setting state shows an error layout. It spins the loading image and forwards taps on
 * the retry view to a listener registered through setRetryListener.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.mimevo.cartransapplication.R;

public class SubStatusView extends StatusView {
    private RetryRequest retryRequest;
    public SubStatusView(Context context) {
        super(context);
    }

    @Override
    public int getLoadingViewLayoutId() {
        return R.layout.loading_loading_layout;
    }
    @Override
    public void initLoadingView() {
        View view = mLoadingView.findViewById(R.id.iv_anmi_red);

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate_anim);
        // Linear interpolation keeps the spin at a constant speed.
        anim.setInterpolator(new LinearInterpolator());

        if (anim != null) {
            view.startAnimation(anim);
        }
    }

    @Override
    public int getRetryViewLayoutId() {
        return R.layout.loading_retry_layout;
    }

    @Override
    public void initRetryView() {
        // The listener reads retryRequest when the click happens, so a listener set after this
        // runs still receives clicks, and with none set a tap does nothing.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryRequest!=null)
                retryRequest.retryDataRequest();
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns retry taps off.
     */
    public void setRetryListener(RetryRequest retryRequest){
        this.retryRequest=retryRequest;
    }
    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.loading_empty_layout;
    }

    @Override
    public void initEmptyView() {

    }

    @Override
    public int getSettingViewLayoutId() {
        return R.layout.loading_error_layout;
    }

    @Override
    public void initSettingView() {

    }

    /**
     * This callback is run on the UI thread when the retry view is tapped.
     */
    public interface RetryRequest{
        void retryDataRequest();
    }
}
