/*
 * Shows the user's saved transport routes in a list, keeps a count label in step with that list,
 * and lets the user delete routes or open the screen for adding one. The list is fetched on every
 * onResume, and each successful delete fetches it again. mList is the one list shared by the
 * adapter, the fetch callback and the click handler, and it is cleared and refilled on each
 * response. addEnable is set from the response size and decides whether the add button opens
 * AddRouteActivity or shows a toast about the ten-route limit.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.RouteAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.RouteBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomItemDecoration;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RouteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ar_route_notv)
    TextView arRouteNotv;
    @BindView(R.id.ar_route_tv)
    RecyclerView arRouteTv;
    /**
     * Backing list given to RouteAdapter; positions passed to item click callbacks index into it.
     */
    private List<RouteBean> mList = new ArrayList<>();
    private RouteAdapter mAdapter;

    /**
     * Starts true, so adding works before the first response, and is reassigned only when a fetch
     * returns at least one route.
     */
    private boolean addEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        // Binding must follow setContentView so the toolbar and RecyclerView exist when the helper
        // and initRv use them.
        ButterKnife.bind(this);
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("运输线路");
        initRv();
    }

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the routes each time the screen comes back
        // to the front, for example after AddRouteActivity closes.
        getNetData();
    }

    private void getNetData() {
        // The token is read from the "user" preferences on every call, and the response's data is
        // the route list.
        Observable<ResponseEntity<List<RouteBean>>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                .getRouteList(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RouteBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<RouteBean>> responseEntity) {
                // Clearing first makes each response replace, rather than append to, what is
                // shown.
                mList.clear();
                List<RouteBean> data = responseEntity.getData();
                if (data != null && data.size() > 0) {
                    mList.addAll(data);
                    mAdapter.setNewData(mList);
                    arRouteNotv.setText(String.valueOf(data.size()));
                    // With the limit of ten, 9 routes leave adding enabled, while 10 or more
                    // disable it.
                    addEnable = data.size() < 10;
                } else {
                    // no routes left: refresh the list so removed items are not shown anymore
                    mAdapter.setNewData(mList);
                    arRouteNotv.setText("0");
                }
            }
        }));


    }

    private void initRv() {
        mAdapter = new RouteAdapter(mList);
        arRouteTv.setLayoutManager(new LinearLayoutManager(this));
        arRouteTv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row deletes that row's route by its id; position indexes
                // mList, the list the adapter displays.
                deleteRoute(mList.get(position).getId());
            }
        });
        arRouteTv.addItemDecoration(new CustomItemDecoration(this, 1));
    }

    /**
     * Deletes the route on the server and reloads only when onNext is called; the local list stays
     * as it is until that reload arrives.
     */
    private void deleteRoute(int id) {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class)
                .deleteRoute(Sp.getSp(this, "user").get("token"), id);
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getNetData();
            }
        }));
    }


    @OnClick(R.id.ar_add_route_tv)
    public void onViewClicked() {
        // When adding is blocked, the toast tells the user that at most ten routes are allowed and
        // unused ones must be deleted first.
        if (addEnable){
            Intent intent = new Intent(RouteActivity.this, AddRouteActivity.class);
            startActivity(intent);
        }else {
            Toast.makeText(this, "路线最多十条,请先删除无用的路线", Toast.LENGTH_SHORT).show();
        }

    }

}
