/*
 * Abstract base for paged list screens with pull-to-refresh. A subclass sets `mAdapter` in
 * `initAdapter` and fetches a page in `getNetData`, using `mPATE_START` as the page index and
 * `mPAGE_COUNT` as the page size. It then hands the result to `handleLoadMore`. The base wires the
 * refresh header, the RecyclerView, the empty view, item spacing and load-more. Load-more moves to
 * the next page, while a refresh resets to page 0. Both end in `getNetData`, so the page fields
 * are state shared between base and subclass.
 */
package com.mimevo.cartransapplication.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.view.HorseRefreshHeader;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Base list fragment with pull-to-refresh and paged load-more.
 */
public abstract class BlankFragment<T> extends Fragment implements PtrHandler {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public    BaseQuickAdapter     mAdapter;
    @BindView(R.id.base_fragment_rv)
    RecyclerView                   baseFragmentRv;
    @BindView(R.id.base_ptr_refresh_layout)
    PtrFrameLayout                 basePtrRefreshLayout;
    @BindView(R.id.basef_content)
    LinearLayout                   basefContent;
    @BindView(R.id.basef_status_layout)
    StatusLayout                   statusLayout;
    Unbinder unbinder;
    private SubStatusView statusView;
    /**
     * Zero-based page index: 0 on first load and after a refresh, raised by one per load-more
     * request.
     */
    public int mPATE_START = 0;
    /**
     * Page size: a page shorter than this marks the end of the data in `handleLoadMore`.
     */
    public int mPAGE_COUNT = 10;
    /**
     * Set to true when the adapter requests more. Refresh here leaves it unchanged.
     */
    public boolean mIS_LOADMORE = false; //是否是加载更多




    private void initPtrFrameLayout() {
        HorseRefreshHeader horseRefreshHeader = new HorseRefreshHeader(getActivity());
        horseRefreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        horseRefreshHeader.setPadding(0, 10, 0, 10);
        basePtrRefreshLayout.setHeaderView(horseRefreshHeader);
        basePtrRefreshLayout.setPtrHandler(this);
        basePtrRefreshLayout.addPtrUIHandler(horseRefreshHeader);
    }

    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        unbinder = ButterKnife.bind(this, view);
        statusView = new SubStatusView(getActivity());
        // The status view must be attached before `showEmpty`, so the empty state has a view to
        // display.
        statusLayout.setStatusView(statusView);
        statusLayout.showEmpty();

        initPtrFrameLayout();
        initAdapter();
        // `initAdapter` may leave `mAdapter` null, in which case the list gets no adapter, empty
        // view or load-more.
        if (mAdapter != null) {
            baseFragmentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            baseFragmentRv.setAdapter(mAdapter);
            // Binding to the RecyclerView comes before `setEmptyView(layoutId)`, since the adapter
            // inflates the empty view against the list it is bound to.
            mAdapter.bindToRecyclerView(baseFragmentRv);
            mAdapter.setEmptyView(R.layout.item_empty_view);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Each load-more request fetches the next page, e.g. the third request asks
                    // for page 3.
                    mIS_LOADMORE = true;
                    mPATE_START ++;
                    getNetData();
                }
            }, baseFragmentRv);
        }
        baseFragmentRv.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 px below every row.
                outRect.bottom = 10;
            }
        });
        getNetData();
        return view;
    }

    /**
     * Page 0 replaces the contents of `listChange`, and later pages append to it. Example with a
     * page size of 10: 10 new items calls `loadMoreComplete` so more can load, while 7 calls
     * `loadMoreEnd` and stops further requests.
     */
    protected void handleLoadMore(List<T> listChange, List<T> listAdd){
        if (mPATE_START == 0) {
            listChange.clear();
        }
        listChange.addAll(listAdd);

        mAdapter.setNewData(listChange);
        if (listAdd.size() < mPAGE_COUNT) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }
    protected abstract void getNetData();

    public abstract void initAdapter();
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && !baseFragmentRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is gone when the user left the screen during the delay.
                if (basePtrRefreshLayout == null) return;
                // Resetting to page 0 makes `handleLoadMore` clear the old rows when the fresh
                // first page arrives.
                mPATE_START = 0;
                getNetData();
                // The header collapses right after the request is issued, before its data arrives.
                basePtrRefreshLayout.refreshComplete();
            }
        }, 1800);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The refresh runnable checks `basePtrRefreshLayout` for that null.
        unbinder.unbind();
    }
}
