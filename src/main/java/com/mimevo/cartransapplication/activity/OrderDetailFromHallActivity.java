/*
 * Shows the detail of one hall order, found by the "oid" int extra, with its route on a Baidu map.
 * onCreate binds the views, shows the empty state, registers the route-search listener and then
 * asks the server for the order detail. A successful response reaches updateView, which fills the
 * text fields, stores the contact phone number and starts an async driving-route search between
 * the order's start and end coordinates. The route listener draws the first returned route with
 * custom start and end markers. Clicks copy the order number or, once CALL_PHONE is granted, dial
 * the stored contact number.
 */
package com.mimevo.cartransapplication.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.HallDetailBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.util.baiduutil.DrivingRouteOverlay;
import com.mimevo.cartransapplication.util.baiduutil.MassTransitRouteOverlay;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;

public class OrderDetailFromHallActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.aodfh_no_tv)
    TextView aodfhNoTv;
    @BindView(R.id.aodfh_copy_tv)
    TextView aodfhCopyTv;
    @BindView(R.id.aodf_logistics_providers_tv)
    TextView aodfLogisticsProvidersTv;
    @BindView(R.id.aodf_distance_tv)
    TextView aodfDistanceTv;
    @BindView(R.id.aodf_start_addr_tv)
    TextView aodfStartAddrTv;
    @BindView(R.id.aodf_end_addr_tv)
    TextView aodfEndAddrTv;
    @BindView(R.id.aodf_start_time_tv)
    TextView aodfStartTimeTv;
    @BindView(R.id.aodf_end_time_tv)
    TextView aodfEndTimeTv;
    @BindView(R.id.aodf_xiehuo_timeperiod_tv)
    TextView aodfXiehuoTimeperiodTv;
    @BindView(R.id.aodf_tihuo_timeperiod_tv)
    TextView aodfTihuoTimeperiodTv;
    @BindView(R.id.aodf_volume_tv)
    TextView aodfVolumeTv;
    @BindView(R.id.aodf_weight_tv)
    TextView aodfWeightTv;
    @BindView(R.id.aodf_total_no_tv)
    TextView aodfTotalNoTv;
    @BindView(R.id.aodf_single_volume_tv)
    TextView aodfSingleVolumeTv;
    @BindView(R.id.aodf_single_weight_tv)
    TextView aodfSingleWeightTv;
    @BindView(R.id.aodf_car_type_tv)
    TextView aodfCarTypeTv;
    @BindView(R.id.aodf_car_length_tv)
    TextView aodfCarLengthTv;
    @BindView(R.id.aodf_cargo_type_tv)
    TextView aodfCargoTypeTv;
    @BindView(R.id.aodf_package_way_tv)
    TextView aodfPackageWayTv;
    @BindView(R.id.aodf_package_caution_tv)
    TextView aodfPackageCautionTv;
    @BindView(R.id.aodf_tans_way_tv)
    TextView aodfTansWayTv;
    @BindView(R.id.aodf_avator_iv)
    CircleImageView aodfAvatorIv;
    @BindView(R.id.aodf_name_tv)
    TextView aodfNameTv;
    @BindView(R.id.aodf_mapview)
    MapView aodfMapview;
    @BindView(R.id.aodfh_content_layout)
    LinearLayout aodfhContentLayout;

    /**
     * Order id from the launching intent; -1 when the extra is absent, and it is passed to the
     * request unchanged.
     */
    private int oid;
    private StatusLayout statusLayout;
    private SubStatusView statusView;
    /**
     * Null until updateView runs. The call click checks it for emptiness, and
     * onRequestPermissionsResult dials it directly.
     */
    private String contactMobileNO;
    /**
     * Holds the first route line of the latest successful driving search.
     */
    private DrivingRouteLine drivingRouteLine;

    private RoutePlanSearch mSearch;//路线规划模块
    BaiduMap mBaidumap = null;//百度地图对象
    // 搜索相关
    MassTransitRouteResult nowResultmass = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_from_hall);
        ButterKnife.bind(this);

        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarLeftBack();
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.order_detail));


        // No check follows, so a missing extra sends -1 to the server.
        oid = getIntent().getIntExtra("oid", -1);

        statusView = new SubStatusView(this);
        statusLayout = new StatusLayout.Builder()
                .setContentView(aodfhContentLayout)
                .setStatusView(statusView)
                .build();
        // The empty view stays up until the request answers. onNext then shows content or keeps it
        // empty, and the error handler switches to retry.
        statusLayout.showEmpty();

        // mSearch and its listener must exist before updateView calls drivingSearch, so the route
        // search is set up before the request starts.
        initRoutePlan();
        requestNetData(oid);
    }

    /**
     * Gets the map from the bound MapView, creates the route-search object and registers one
     * listener. Only the mass-transit and driving callbacks do anything; the other route types are
     * ignored.
     */
    private void initRoutePlan() {
        mBaidumap = aodfMapview.getMap();

        mSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
                // The toast appears for any non-success result. Only a null result returns here;
                // other error codes fall through to the checks below.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(OrderDetailFromHallActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                    if (result == null) {
                        return;
                    }
                }
                // An ambiguous origin or destination ends the callback without drawing anything.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    result.getSuggestAddrInfo();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    nowResultmass = result;
                    MyMassTransitRouteOverlay overlay = new MyMassTransitRouteOverlay(mBaidumap);
                    mBaidumap.setOnMarkerClickListener(overlay);
                    // Only the first route line is drawn. setSameCity is given whether the origin
                    // and destination city ids match.
                    overlay.setData(nowResultmass.getRouteLines().get(0));
                    int cityid=nowResultmass.getOrigin().getCityId(); //获取起终点城市
                    boolean isSameCity= ( cityid == nowResultmass.getDestination().getCityId());
                    overlay.setSameCity(isSameCity);
                    // The map is cleared before the new overlay is added, so earlier overlays
                    // don't stay on screen.
                    mBaidumap.clear();
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Same pattern as the mass-transit callback: toast on any failure, return only
                // when the result is null.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(OrderDetailFromHallActivity.this, "抱歉，未找到规划路径", Toast.LENGTH_SHORT).show();
                    if (result == null) {
                        return;
                    }
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Both branches draw the first route line in the same way. With more than one
                    // line, the alternatives are simply not shown.
                    if (result.getRouteLines().size() > 1) {


                        drivingRouteLine = result.getRouteLines().get(0);
                        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                        // Marker taps on the map are routed to this overlay.
                        mBaidumap.setOnMarkerClickListener(overlay);
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        // Moves the camera so the whole route fits on screen.
                        overlay.zoomToSpan();
                    } else if (result.getRouteLines().size() == 1) {


                        drivingRouteLine = result.getRouteLines().get(0);
                        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                        mBaidumap.setOnMarkerClickListener(overlay);
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        overlay.zoomToSpan();

                    } else {
                        // Reached when the route list is empty; nothing is drawn.
                        Log.d("route result", "结果数<0");
                        return;
                    }

                }
            }
        };
        // The listener must be registered before any search, or search results have nowhere to go.
        mSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * Builds a Retrofit UserApi through Novate and calls getHallDetail with the token from the
     * "user" preferences and the order id. RtHttp subscribes with an ApiSubscriber. onNext fills
     * the views or shows the empty state, and the custom handler shows the retry state.
     */
    private void requestNetData(int oid) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi userService = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<HallDetailBean>> observable = userService.getHallDetail(Sp.getSp(this, "user").get("token"), oid);

        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(
                        new SubscriberOnNextListener<ResponseEntity<HallDetailBean>>() {
                            @Override
                            public void onNext(ResponseEntity<HallDetailBean> response) {
                                // A response with no data leaves the page in its empty state, and
                                // no route search is started.
                                HallDetailBean data = response.getData();
                                if (data != null) {
                                    updateView(data);
                                    statusLayout.showContent();
                                } else {
                                    statusLayout.showEmpty();
                                }
                            }
                        }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        statusLayout.showRetry();
                    }
                }));
    }

    private void updateView(HallDetailBean data) {
        // The coordinates arrive as strings. Double.parseDouble throws on null or non-numeric
        // text, and this happens before any field is filled or the search starts.
        LatLng carSrcLatLng = new LatLng(Double.parseDouble(data.getStart_lat()), Double.parseDouble(data.getStart_lng()));
        LatLng cargoDstLatng = new LatLng(Double.parseDouble(data.getEnd_lat()), Double.parseDouble(data.getEnd_lng()));

        PlanNode carPoi = PlanNode.withLocation(carSrcLatLng);
        PlanNode cargoPoi = PlanNode.withLocation(cargoDstLatng);

        // The search is asynchronous. Its result arrives in onGetDrivingRouteResult, set up in
        // initRoutePlan.
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(carPoi)
                .to(cargoPoi));

        aodfhNoTv.setText(data.getOrder_num());
        GlideHelper.setWuliuImage(this, data.getLogo(), aodfAvatorIv);
        aodfLogisticsProvidersTv.setText(data.getName());
        aodfNameTv.setText(data.getNickname());
        // The distance is divided by 1000.0 and shown with a "km" suffix, so 12345 becomes 12.345
        // before Utils.twoaccuracy formats it.
        String distanceStr = Utils.twoaccuracy(data.getDistance() / 1000.0);
        aodfDistanceTv.setText(new StringBuilder(distanceStr).append("km"));

        aodfStartAddrTv.setText(data.getReceive_cargo_address());
        aodfEndAddrTv.setText(data.getDischarge_cargo_address());

        // The timestamps are in seconds, and the 1000L factor turns them into the milliseconds
        // Date expects, using long arithmetic. Formatting uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The start date comes from driver_receive_time and the end date from
        // discharge_cargo_time.
        aodfStartTimeTv.setText(simpleDateFormat.format(new Date(data.getDriver_receive_time() * 1000L)));
        aodfEndTimeTv.setText(simpleDateFormat.format(new Date(data.getDischarge_cargo_time() * 1000L)));

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The period runs from discharge_cargo_time to discharge_cargo_end_time as HH:mm, joined
        // by 至. For example, 08:00 and 10:30 give "08:00至10:30".
        String xiehuoBegin = sdf.format(new Date(data.getDischarge_cargo_time() * 1000L));
        String xiehuoEnd = sdf.format(new Date(data.getDischarge_cargo_end_time() * 1000L));
        aodfXiehuoTimeperiodTv.setText(new StringBuilder(xiehuoBegin).append("至").append(xiehuoEnd));

        // Built the same way from driver_receive_time and driver_receive_end_time.
        String tihuoBegin = sdf.format(new Date(data.getDriver_receive_time() * 1000L));
        String tihuoEnd = sdf.format(new Date(data.getDriver_receive_end_time() * 1000L));
        aodfTihuoTimeperiodTv.setText(new StringBuilder(tihuoBegin).append("至").append(tihuoEnd));

        aodfVolumeTv.setText(data.getVolume() + "立方米");
        aodfWeightTv.setText(new StringBuilder(data.getWeight()).append("吨"));
        aodfTotalNoTv.setText(data.getAmount() + "件");

        aodfCarTypeTv.setText(data.getCar_type());
        aodfCarLengthTv.setText(new StringBuilder(data.getCar_length()));
        aodfCargoTypeTv.setText(data.getCargo_type());
        aodfPackageWayTv.setText(data.getPacking_way());
        aodfTansWayTv.setText(data.getTransport_way());
        aodfPackageCautionTv.setText(data.getLoading_taboo());
        // Stored so the call button and the permission callback can dial this number.
        contactMobileNO = data.getMobile();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // MapView needs the activity's pause, resume and destroy forwarded to it.
        aodfMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Releases the map view after the activity is destroyed.
        aodfMapview.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        aodfMapview.onResume();
    }

    /**
     * One handler serves both the copy label and the call layout, told apart by view id.
     */
    @OnClick({R.id.aodf_call_layout, R.id.aodfh_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aodfh_copy_tv:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the order-number view shows, with an empty clip label. Before
                // the data loads, that is the layout's initial text.
                ClipData clip = ClipData.newPlainText("", aodfhNoTv.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "订单号已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.aodf_call_layout:
                // Empty until updateView has run, or when the server sent no mobile number.
                if (TextUtils.isEmpty(contactMobileNO)) {
                    Toast.makeText(this, "未能获取电话号码,请刷新重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If permission is already granted, a confirmation dialog is shown. Otherwise, on
                // API 23 and above, request code 1 is sent, and the answer comes to
                // onRequestPermissionsResult. Below API 23 nothing happens.
                int permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if (PackageManager.PERMISSION_GRANTED == permissionGranted) {
                    showCallDialog(contactMobileNO);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
                break;

        }
    }

    /**
     * Shows a confirm dialog with the number as its content. Confirming dismisses it and starts
     * ACTION_CALL. Cancelling only dismisses it.
     */
    private void showCallDialog(String mobile) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("要拨打电话吗");
        dialog.setContent(mobile);
        dialog.setCancleBt("取消");
        dialog.setSureBt(getResources().getString(R.string.sure));
        dialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                // dialog is effectively final, so the anonymous listeners can capture it.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number is appended to "tel:" as it is, with no formatting.
                Uri data = Uri.parse("tel:"+mobile);
                intent.setData(data);
                startActivity(intent);
            }
        });
        dialog.setOnCancleClickedListener(new CustomDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Code 1 matches the request made in onViewClicked. On grant, the call starts at
                // once without the confirm dialog, using the stored contactMobileNO.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //拨打电话
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:"+contactMobileNO);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    // An empty grantResults, such as when the request was interrupted, is handled
                    // the same way as a denial.
                    Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initContentLL() {

    }
    /**
     * A driving route overlay that uses the blue locate icon for the start marker and the yellow
     * one for the end.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_locate_blue);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_locate_yellow);

        }

    }

    /**
     * A mass-transit route overlay with the same blue start and yellow end marker icons as the
     * driving overlay.
     */
    private class MyMassTransitRouteOverlay extends MassTransitRouteOverlay {
        public MyMassTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_locate_blue);
        }
        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_locate_yellow);
        }
    }
}
