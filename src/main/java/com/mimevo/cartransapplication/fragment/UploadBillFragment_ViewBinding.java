/*
 * Connects UploadBillFragment's annotated fields to the views in its inflated layout, and routes
 * clicks on the commit and add buttons to onViewClicked. The constructor looks up each required
 * view by id, casts it to the field's type, and fails if one is missing. unbind nulls every field,
 * removes both click listeners, and may run only once.
 */
package com.mimevo.cartransapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UploadBillFragment_ViewBinding implements Unbinder {
    /**
     * A null value here marks the bindings as already cleared.
     */
    private UploadBillFragment target;

    /**
     * Kept so unbind can remove the commit button's click listener; the next field does the same
     * for the add button.
     */
    private View view2131231063;
    private View view2131231062;

    @UiThread
    public UploadBillFragment_ViewBinding(final UploadBillFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // has another type.
        target.fubRv = Utils.findRequiredViewAsType(source, R.id.fub_rv, "field 'fubRv'", SwipeMenuRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fub_commit_tv, "field 'fubCommitTv' and method 'onViewClicked'");
        target.fubCommitTv = Utils.castView(view, R.id.fub_commit_tv, "field 'fubCommitTv'", TextView.class);
        view2131231063 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens only one
        // dialog or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fub_add_tv, "field 'fubAddTv' and method 'onViewClicked'");
        target.fubAddTv = Utils.castView(view, R.id.fub_add_tv, "field 'fubAddTv'", TextView.class);
        view2131231062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fubStatuslayout = Utils.findRequiredViewAsType(source, R.id.fub_statuslayout, "field 'fubStatuslayout'", StatusLayout.class);
        target.fubPtrLayout = Utils.findRequiredViewAsType(source, R.id.fub_ptr_layout, "field 'fubPtrLayout'", PtrFrameLayout.class);
        target.fubContentLayout = Utils.findRequiredViewAsType(source, R.id.fub_content_layout, "field 'fubContentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadBillFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fubRv = null;
        target.fubCommitTv = null;
        target.fubAddTv = null;
        target.fubStatuslayout = null;
        target.fubPtrLayout = null;
        target.fubContentLayout = null;

        // Removing the listeners stops these views from calling into the fragment after its fields
        // have been cleared.
        view2131231063.setOnClickListener(null);
        view2131231063 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
    }
}
