/*
 * Shows one page-loaded list of transport tasks of a given type, and lets the driver open a task
 * or navigate to its start or end point. newInstance stores the type in the arguments, and
 * getNetData sends it with the token and page start to getTaskList. The results are merged into
 * mList, which the TaskAdapter displays. Tapping a navigation button stores the destination in
 * destLat/destLng and starts a location fix under a loading dialog. MyLocationListener then passes
 * the fix to navigationToBaiduMap, which opens a driving route in the Baidu Map app or offers to
 * install it.
 */
package com.mimevo.cartransapplication.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.activity.OrderDetailActivity;
import com.mimevo.cartransapplication.adapter.TaskAdapter;
import com.mimevo.cartransapplication.bean.TaskBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.HorseLodingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TaskItemFragment extends BlankFragment {

    /**
     * Set in onCreateView, so onResume reloads only once the view exists; after that every resume,
     * including the return from OrderDetailActivity, reloads from the first page.
     */
    private boolean isInitial;
    private int type;//tasktype
    /**
     * The same list object is handed to TaskAdapter in initAdapter, and item and child clicks
     * index into it by adapter position, so it must stay in step with what the adapter shows.
     */
    private ArrayList<TaskBean> mList = new ArrayList<>();

    /**
     * Stores ordertype under "type" so it survives re-creation; onCreate reads it back, defaulting
     * to 0 if the key is absent.
     */
    public static TaskItemFragment newInstance(int ordertype) {
        TaskItemFragment taskItemFragment = new TaskItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", ordertype);
        taskItemFragment.setArguments(bundle);
        return taskItemFragment;
    }

    /**
     * Resetting the page start to 0 makes onNext treat an empty answer as the empty state rather
     * than the end of load-more.
     */
    private void refreshData() {
        mPATE_START = 0;
        getNetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitial) {
            refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInitial = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void getNetData() {
        // A new Retrofit service is built on every call, and the token is read from the "user"
        // preferences each time.
        UserApi userApi = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(getActivity(), "user").get("token");
        Observable<ResponseEntity<List<TaskBean>>> observable = userApi.getTaskList(token, type, mPATE_START, mPAGE_COUNT);

        RtHttp.with(getActivity())
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<TaskBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<TaskBean>> response) {
                        List<TaskBean> list = response.getData();
                        // A null or empty first page switches the layout to the empty state; a
                        // later one ends load-more. Neither is merged.
                        if (null != list && list.size() > 0) {
                            handleLoadMore(mList, response.getData());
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
                        statusLayout.showRetry();
                    }
                }));
        // These two lines run as soon as the request is set up, before any response arrives, so
        // the list shows the current contents of mList until onNext updates it.
        mAdapter.notifyDataSetChanged();
        statusLayout.showContent();
    }

    @Override
    public void initAdapter() {
        mAdapter = new TaskAdapter(getActivity(), 1, mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped task's id as the "id" extra.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id", mList.get(position).getId()));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.itsl_navigation_start_layout:
                        TaskBean startbean = mList.get(position);
                        // Both buttons write the chosen destination into destLat/destLng;
                        // navigationToBaiduMap reads them as the route end.
                        destLat = startbean.getStart_lat();
                        destLng = startbean.getStart_lng();
                        // locate() returns at once; the route opens later, from
                        // MyLocationListener, once a fix arrives.
                        locate();
                        break;
                    case R.id.itsl_navigation_end_layout:
                        TaskBean endbean = mList.get(position);
                        destLat = endbean.getEnd_lat();
                        destLng = endbean.getEnd_lng();
                        locate();
                        break;
                }
            }
        });
    }

    private HorseLodingDialog horseLodingDialog;

    /**
     * A new dialog is created for each request and kept in horseLodingDialog so the listener can
     * dismiss it.
     */
    private void locate() {
        horseLodingDialog = new HorseLodingDialog(getActivity());
        horseLodingDialog.show();
        Utils.locate(getActivity(), new MyLocationListener());
    }

    /**
     * Declared as an inner, non-static class so the callback can reach this fragment's
     * horseLodingDialog and navigationToBaiduMap.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no fix at all, only the dialog is closed and nothing else happens.
            if (null == location) {
                if (null != horseLodingDialog)
                    horseLodingDialog.dismiss();
                return;
            }
            // A fix without a city counts as a failure: a toast asks the user to check permissions
            // and locate again, and no route opens.
            if (null != location.getCity()) {
                Log.e("taskitem_locate", location.getCity());
                String locationDescribe = location.getLocationDescribe();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                LatLng latlng = new LatLng(latitude, longitude);
                navigationToBaiduMap(latlng, locationDescribe);
            } else {
                Toast.makeText(getActivity(), "定位失败，请检查权限重新定位", Toast.LENGTH_SHORT).show();
            }
            // Runs after either branch, so the dialog closes and location updates stop as soon as
            // any non-null fix arrives.
            if (null != horseLodingDialog)
                horseLodingDialog.dismiss();
            Utils.stopLocate();
        }
    }

    /**
     * The start is the current fix, named with its location description, and the end is built from
     * destLat/destLng. Those must hold decimal strings, because parseDouble runs before the try
     * block and a null or malformed value throws there.
     */
    private void navigationToBaiduMap(LatLng current, String name) {
        LatLng end = new LatLng(Double.parseDouble(destLat), Double.parseDouble(destLng));
        RouteParaOption option = new RouteParaOption()
                .startPoint(current)
                .startName(name)
                .endPoint(end);
        try {
            // Any exception from opening the driving route is handled as the app being absent or
            // too old, and leads to the install prompt.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }

    /**
     * Written by onItemChildClick and read by navigationToBaiduMap, they hold only the target of
     * the most recent navigation tap.
     */
    private String destLat, destLng;

    /**
     * Asks whether to install Baidu Map. Confirming closes the dialog and hands off to
     * OpenClientUtil.getLatestBaiduMapApp; cancelling just closes it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(getActivity());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
