/*
 * Shows the bills fetched for one `oid` in a pull-to-refresh list, and opens a bill's detail
 * screen when a row is tapped. `newInstance` stores `oid` in the arguments and `onCreate` reads it
 * back. `onCreateView` binds the views, sets up the status view, the refresh header and the
 * adapter, then starts the first request. Responses are appended to `mList`, the same list the
 * adapter shows. A refresh clears that list and requests it again. Callbacks that arrive after
 * `onDestroyView` see the bound fields nulled and return early.
 */
package com.mimevo.cartransapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.activity.BillDetailActivity;
import com.mimevo.cartransapplication.adapter.BillListAdapter;
import com.mimevo.cartransapplication.bean.BillListBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomItemDecoration;
import com.mimevo.cartransapplication.view.HorseRefreshHeader;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 账单列表
 */
public class BillListFragment extends Fragment implements PtrHandler {


    @BindView(R.id.bill_list_rv)
    RecyclerView         billListRv;
    @BindView(R.id.fbl_statuslayout)
    StatusLayout         statusLayout;
    Unbinder unbinder;
    @BindView(R.id.fbl_ptr_layout)
    PtrFrameLayout       fblPtrLayout;
    /**
     * Sent with the token in the bill request. It is -1 when the arguments lack the key, and stays
     * 0 when there are no arguments at all.
     */
    private int             oid;
    private BillListAdapter mAdapter;
    /**
     * Backing list for the adapter: responses are appended here and row clicks index into it, so
     * rows and data stay aligned only while both use this list.
     */
    private ArrayList<BillListBean> mList;

    public BillListFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping `oid` in the arguments bundle lets it survive re-creation of the fragment by the
     * system, which uses the empty constructor.
     */
    public static BillListFragment newInstance(int oid) {
        BillListFragment fragment = new BillListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("oid", oid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            oid = getArguments().getInt("oid", -1);
        }
    }

    private void initPtrFrameLayout() {
        HorseRefreshHeader horseRefreshHeader = new HorseRefreshHeader(getActivity());
        horseRefreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        horseRefreshHeader.setPadding(0, 10, 0, 10);
        fblPtrLayout.setHeaderView(horseRefreshHeader);
        fblPtrLayout.setPtrHandler(this);
        fblPtrLayout.addPtrUIHandler(horseRefreshHeader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_list, container, false);
        // The returned unbinder is kept so `onDestroyView` can null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        SubStatusView statusView = new SubStatusView(getActivity());
        // The bound `statusLayout` reference is replaced here by one built around the
        // RecyclerView, and all later show calls go to this built instance.
        statusLayout = new StatusLayout.Builder()
                .setContentView(billListRv)
                .setStatusView(statusView)
                .build();
        statusLayout.showEmpty();
        // `initAdapter` must run before `getNetData`, because the response handler writes into
        // `mList` and `mAdapter`.
        initPtrFrameLayout();
        initAdapter();
        getNetData();
        return view;
    }

    private void getNetData() {
        // Each call builds a new client, reads the token from the "user" preferences and asks for
        // the bills of `oid`.
        Novate novate = new Novate.NetworkApiBuilder(getActivity()).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        String token = Sp.getSp(getActivity(), "user").get("token");
        Observable<ResponseEntity<List<BillListBean>>> observable = userApi.getOthersBillList(token, oid);
        RtHttp.with(getActivity())
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<BillListBean>>>(new SubscriberOnNextListener<ResponseEntity<List<BillListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<BillListBean>> listResponseEntity) {
                        // After `unbind`, `statusLayout` is null, so a response arriving once the
                        // view is gone is ignored instead of touching dead views.
                        if (statusLayout == null) return;
                        List<BillListBean> data = listResponseEntity.getData();
                        // Non-empty data is appended, not swapped in. For example, 3 bills
                        // arriving into an empty list leave `mList` with 3 rows.
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                            mAdapter.setNewData(mList);
                            statusLayout.showContent();
                        } else {
                            statusLayout.showEmpty();
                            statusLayout.showContent();
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // A failed request shows the retry state, unless the view is already
                        // destroyed.
                        if (statusLayout == null) return;
                        statusLayout.showRetry();
                    }
                }));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new BillListAdapter(mList);
        billListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        billListRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes `mList` directly. The row's bill id goes to the detail screen
                // as "bid", together with type "view".
                startActivity(new Intent(getActivity(), BillDetailActivity.class)
                        .putExtra("type", "view")
                        .putExtra("bid", mList.get(position).getId()));
            }
        });
        billListRv.addItemDecoration(new CustomItemDecoration(getActivity(), 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the library check passes and the RecyclerView cannot
        // scroll further up, that is, when it is at its first row.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && !billListRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // The reload runs 1800 ms after the pull, so the refresh header stays visible for at least
        // that long.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is gone when the user left the screen during the delay.
                if (fblPtrLayout == null) return;
                // The list is cleared first because `onNext` appends. Without this, every refresh
                // would duplicate the old rows.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getNetData();
                // The header collapses as soon as the request is issued, not when its response
                // arrives.
                fblPtrLayout.refreshComplete();
            }
        }, 1800);
    }
}
