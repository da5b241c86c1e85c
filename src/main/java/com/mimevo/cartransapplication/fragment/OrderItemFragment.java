/*
 * Loads one page of orders of a given type from the server and shows it in a list, opening the
 * order detail screen on a tap. newInstance stores the type in the arguments, onCreate reads it
 * back, and getNetData uses it with the saved user token and paging values to request the list
 * through Retrofit and RtHttp. Results go into mList through handleLoadMore, and the status layout
 * switches between content, empty and retry states; the paging fields, statusLayout and mAdapter
 * come from BlankFragment.
 */
package com.mimevo.cartransapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mimevo.cartransapplication.activity.OrderDetailActivity;
import com.mimevo.cartransapplication.adapter.HomeOrderAdapter;
import com.mimevo.cartransapplication.bean.HomeListBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 订单列表
 */

public class OrderItemFragment extends BlankFragment {

    /**
     * -1 means no type was supplied; getNetData then sends no request.
     */
    private int type = -1;
    /**
     * Data the adapter is built from and the list item clicks index into.
     */
    private ArrayList<HomeListBean> mList = new ArrayList<>();


    public OrderItemFragment() {
        // Required empty public constructor
    }

    /**
     * The type travels in the arguments so it is still there when the system recreates the
     * fragment from saved state; OrderFragment builds types 0, 1 and 2.
     */
    public static OrderItemFragment newInstance(int type) {
        OrderItemFragment fragment = new OrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments or a missing key leave type at -1.
            type = getArguments().getInt("type", -1);
        }
    }

    @Override
    protected void getNetData() {
        if (type < 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The token is read from the "user" preferences on each request, so a changed login is
        // picked up on the next load.
        map.put("token", Sp.getSp(getActivity(), "user").get("token"));
        map.put("type", type);
        // page and count come from BlankFragment's paging fields; the same mPATE_START value later
        // decides between the empty state and ending load-more.
        map.put("page", mPATE_START);
        map.put("count", mPAGE_COUNT);

        // Builds a Retrofit service for UserApi and gets the list observable; nothing is sent
        // until RtHttp subscribes.
        Observable<ResponseEntity<List<HomeListBean>>> observable = new Novate.NetworkApiBuilder(getActivity())
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getHomeOrderList(map);

        RtHttp.with(getActivity())
                .setObservable(observable)
                .setBindLifeCycle(false)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<HomeListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<HomeListBean>> entity) {
                        // This request is not bound to the screen, so it may answer after the
                        // view is gone.
                        if (statusLayout == null) return;
                        // Null or empty data shows the empty state on the first page and ends
                        // load-more on a later one. Otherwise the page goes through
                        // handleLoadMore into mList.
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            handleLoadMore(mList, entity.getData());
                            statusLayout.showContent();
                        } else {
                            if (mPATE_START == 0) {
                                statusLayout.showEmpty();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // Same guard as onNext: a callback arriving after the view is gone is
                        // ignored; otherwise the retry state is shown.
                        if (statusLayout == null) return;
                        statusLayout.showRetry();
                    }
                }));

    }


    @Override
    public void initAdapter() {
        mAdapter = new HomeOrderAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, so the tapped row's id is sent as the "id" extra to
                // OrderDetailActivity.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra("id", mList.get(position).getId()));
            }
        });

    }
}
