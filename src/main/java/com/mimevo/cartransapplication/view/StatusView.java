package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.view.View;

/**
 * The views a StatusLayout shows instead of its content: loading, retry, empty and setting. Each
 * is inflated from its layout when first needed, then its init method runs once.
 */
public abstract class StatusView {

    protected Context mContext;
    protected View mLoadingView;
    protected View mRetryView;
    protected View mEmptyView;
    protected View mSettingView;

    public StatusView(Context context) {
        this.mContext = context;
    }

    /**
     * Each layout id getter pairs with the init method below it; that method runs once, after its
     * layout has been inflated into the matching view field.
     */
    public abstract int getLoadingViewLayoutId();

    public abstract void initLoadingView();

    public abstract int getRetryViewLayoutId();

    public abstract void initRetryView();

    public abstract int getEmptyViewLayoutId();

    public abstract void initEmptyView();

    public abstract int getSettingViewLayoutId();

    public abstract void initSettingView();
}
