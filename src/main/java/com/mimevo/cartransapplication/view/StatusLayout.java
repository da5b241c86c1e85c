/*
 * Switches a frame between its content views and lazily created state views. The content is either
 * the children inflated from XML or the one view the Builder moves in. State views live on the
 * SubStatusView; each is inflated into this layout the first time its state is shown and reused
 * after that. Each show method leaves only its target visible by setting the rest to GONE.
 */
package com.mimevo.cartransapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its content or one state view (loading, retry, empty) of its SubStatusView. In XML
 * its children are the content; the Builder instead puts a StatusLayout in place of a given view.
 */
public class StatusLayout extends FrameLayout {

    private final List<View> mContentViews = new ArrayList<>();
    private SubStatusView mStatusView;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child present after inflation counts as content; state views added later are not
        // in this list.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
    }

    private void addContentView(View view) {
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentViews.add(view);
    }

    public void setStatusView(SubStatusView statusView) {
        // The old state views are removed from this layout so they do not stay stacked over the
        // content.
        if (mStatusView != null) {
            removeStatusViews(mStatusView);
        }
        mStatusView = statusView;
    }

    private void removeStatusViews(StatusView statusView) {
        View[] views = {statusView.mLoadingView, statusView.mRetryView, statusView.mEmptyView, statusView.mSettingView};
        for (View view : views) {
            // Only views attached to this layout are removed; views never inflated are null and
            // skipped.
            if (view != null && view.getParent() == this) {
                removeView(view);
            }
        }
    }

    /**
     * Hands retry taps to the given request.
     */
    public void setRetry(SubStatusView.RetryRequest retryRequest) {
        // Does nothing until a status view is set, so call it after setStatusView or
        // Builder.build.
        if (mStatusView != null) {
            mStatusView.setRetryListener(retryRequest);
        }
    }

    public void showContent() {
        for (View view : mContentViews) {
            view.setVisibility(VISIBLE);
        }
        if (mStatusView != null) {
            hide(mStatusView.mLoadingView);
            hide(mStatusView.mRetryView);
            hide(mStatusView.mEmptyView);
            hide(mStatusView.mSettingView);
        }
    }

    public void showLoading() {
        if (mStatusView == null) {
            return;
        }
        if (mStatusView.mLoadingView == null) {
            // Inflated on first use only and initialised right after the field is set; later calls
            // reuse the same view.
            mStatusView.mLoadingView = inflate(mStatusView.getLoadingViewLayoutId());
            mStatusView.initLoadingView();
        }
        showOnly(mStatusView.mLoadingView);
    }

    public void showRetry() {
        if (mStatusView == null) {
            return;
        }
        if (mStatusView.mRetryView == null) {
            mStatusView.mRetryView = inflate(mStatusView.getRetryViewLayoutId());
            mStatusView.initRetryView();
        }
        showOnly(mStatusView.mRetryView);
    }

    public void showEmpty() {
        if (mStatusView == null) {
            return;
        }
        if (mStatusView.mEmptyView == null) {
            mStatusView.mEmptyView = inflate(mStatusView.getEmptyViewLayoutId());
            mStatusView.initEmptyView();
        }
        showOnly(mStatusView.mEmptyView);
    }

    private View inflate(int layoutId) {
        // Inflated with this layout as parent so it gets layout params, but not attached; it is
        // then added to fill the frame.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showOnly(View shown) {
        for (View view : mContentViews) {
            view.setVisibility(GONE);
        }
        // The setting view is never inflated here, but if it is set it is hidden too.
        View[] views = {mStatusView.mLoadingView, mStatusView.mRetryView, mStatusView.mEmptyView, mStatusView.mSettingView};
        for (View view : views) {
            if (view != null && view != shown) {
                view.setVisibility(GONE);
            }
        }
        shown.setVisibility(VISIBLE);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Puts a new StatusLayout where the content view stood, with the content inside it.
     */
    public static class Builder {

        private View mContentView;
        private SubStatusView mStatusView;

        public Builder setContentView(View contentView) {
            this.mContentView = contentView;
            return this;
        }

        public Builder setStatusView(SubStatusView statusView) {
            this.mStatusView = statusView;
            return this;
        }

        public StatusLayout build() {
            StatusLayout layout = new StatusLayout(mContentView.getContext());
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(mContentView);
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                // The content is removed from its old parent before being added here, because a
                // view can have only one parent.
                parent.removeViewAt(index);
                // The layout takes the content's index and layout params, so the surrounding
                // layout stays unchanged.
                parent.addView(layout, index, params);
            }
            // A content view with no parent is simply wrapped.
            layout.addContentView(mContentView);
            layout.setStatusView(mStatusView);
            return layout;
        }
    }
}
