/*
 * Shows the detail screen for one freight order in two modes, chosen by the "fromWhere" extra.
 * When it is "MsgAty" the data comes from getMsgDetail and initViews; otherwise it comes from
 * getNetData and updateView, which also fill the transit driver list and pick the bottom controls
 * by the order's state code. Each mode's loader runs in onCreate, on every later onResume and
 * after a pull-to-refresh. Taps go through onViewClicked, and phone calls pass a CALL_PHONE check
 * before showCallDialog. In state 3 the bottom button runs the location permission,
 * getLocationInfo, MyLocationListener and driverSignIn, and a successful sign-in starts task,
 * which uploads a position every 10 seconds through SigninLocationListener and uploadOrderPos.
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
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.mimevo.cartransapplication.MainActivity;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.OrderDetailTransitAdapter;
import com.mimevo.cartransapplication.adapter.TimeLineAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.MessageDetailBean;
import com.mimevo.cartransapplication.bean.OrderDetailBean;
import com.mimevo.cartransapplication.bean.TimeLineBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.GlideHelper;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.mimevo.cartransapplication.view.HorseLodingDialog;
import com.mimevo.cartransapplication.view.HorseRefreshHeader;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;

/**
 * Implements PtrHandler so the pull-to-refresh layout asks this activity whether a pull may start
 * and what to run when the pull is released.
 */
public class OrderDetailActivity extends BaseActivity implements PtrHandler {

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult tells the phone
     * prompt and the location prompt apart only by these two values, so they must stay distinct.
     */
    private final static int PHONE_PERMISSION_REQUEST = 1024;
    private final static int LOCATION_PERMISSION_REQUEST = 10241;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aod_no_tv)
    TextView aodNoTv;
    @BindView(R.id.aod_start_city)
    TextView aodStartCity;
    @BindView(R.id.aod_end_city)
    TextView aodEndCity;
    @BindView(R.id.aod_start_time)
    TextView aodStartTime;
    @BindView(R.id.aod_end_time)
    TextView aodEndTime;
    @BindView(R.id.aod_avator_iv)
    CircleImageView aodAvatorIv;
    @BindView(R.id.aod_express_tv)
    TextView aodExpressTv;
    @BindView(R.id.aod_name_tv)
    TextView aodNameTv;
    @BindView(R.id.aod_call_layout)
    RelativeLayout aodCallLayout;
    @BindView(R.id.aod_exception_report_layout)
    RelativeLayout aodExceptionReportLayout;
    @BindView(R.id.aod_transit_rv)
    RecyclerView aodTransitRv;
    @BindView(R.id.aod_bottom_tv)
    TextView aodBottomTv;
    @BindView(R.id.aod_ptr_layout)
    PtrFrameLayout aodPtrLayout;
    @BindView(R.id.aod_detail_tv)
    TextView aodDetailTv;
    @BindView(R.id.aod_bottom_layout)
    LinearLayout aodBottomLayout;
    @BindView(R.id.aod_receiver_layout)
    LinearLayout aodReceiverLayout;
    @BindView(R.id.aod_confirm_arrive_tv)
    TextView aodConfirmArriveTv;
    @BindView(R.id.aod_latest_excep_layout)
    LinearLayout aodLatestExcepLayout;
    @BindView(R.id.aod_latest_excep_type_tv)
    TextView aodLatestExcepTypeTv;
    @BindView(R.id.aod_latest_excep_title_tv)
    TextView aodLatestExcepTitleTv;
    @BindView(R.id.aod_totalno_tv)
    TextView aodTotalnoTv;
    @BindView(R.id.aod_v_tv)
    TextView aodVTv;
    @BindView(R.id.aod_w_tv)
    TextView aodWTv;
    @BindView(R.id.aod_tihuo_timeperiod_tv)
    TextView aodTihuoTimeperiodTv;
    @BindView(R.id.aod_xiehuo_timeperiod_tv)
    TextView aodXiehuoTimeperiodTv;
    @BindView(R.id.aoc_distance_tv)
    TextView aocDistanceTv;
    @BindView(R.id.aod_baozhuang_tv)
    TextView aodBaozhuangTv;
    @BindView(R.id.aod_timeline_rv)
    RecyclerView aodTimelineRv;
    @BindView(R.id.aod_settlement_progress)
    TextView aodSettlementProgress;
    @BindView(R.id.aod_process_three_bt_layout)
    LinearLayout aodProcessThreeBtLayout;
    @BindView(R.id.aod_settlement_layout)
    LinearLayout aodSettlementLayout;
    @BindView(R.id.cancle_order_long_tip)
    TextView cancleOrderLongTip;
    @BindView(R.id.aod_content_layout)
    LinearLayout aodContentLayout;

    /**
     * Created only in order mode, by initTransitAdapter; in message mode it stays null, which is
     * why every clear-and-notify on it in this class sits behind the same fromWhere check.
     */
    private OrderDetailTransitAdapter transitAdapter;
    /**
     * Order id from the "id" extra, -1 when the extra is absent. It is sent with every request and
     * passed on to each screen opened from here; in message mode the same value goes to
     * getMsgDetail.
     */
    private int id;
    /**
     * Contact number taken from whichever bean loaded last; it stays null until a load succeeds,
     * and the call buttons show a refresh toast while it is empty.
     */
    private String contactMobileno;
    private StatusLayout statusLayout;
    private SubStatusView statusView;
    /**
     * State code from the last updateView. It is -1 until then, so the bottom button does nothing
     * before data arrives, because its order-mode handler only acts on 3.
     */
    private int state = -1;
    /**
     * A value of 1 sends the confirm-arrival tap to ManageBillActivity; any other value sends it
     * to ArriveGuideActivity.
     */
    private int is_video;
    private HorseLodingDialog horseLodingDialog;
    /**
     * Set only by updateView. While it is 0 the toolbar protocol link does nothing, which keeps
     * the link inert in message mode.
     */
    private int uid;
    /**
     * Raw "fromWhere" extra. Only the exact value "MsgAty" selects message mode; anything else,
     * null included, selects order mode.
     */
    private String fromWhere;
    /**
     * False until the first onResume. That first resume is skipped because onCreate has already
     * started a load, and each later resume reloads.
     */
    private boolean hasResumed;
    /**
     * Backing list shared with transitAdapter. It is cleared and refilled in place, so the adapter
     * keeps reading the same object and only needs notifyDataSetChanged.
     */
    private ArrayList<OrderDetailBean.DriverBean> transitList = new ArrayList<>();

    /**
     * Runs one location fix, then reposts itself 10000 ms later, so uploads repeat every 10
     * seconds until the callback is removed from taskhandler when the screen is destroyed. It is
     * first posted only after a successful driver sign-in.
     */
    Runnable task = new Runnable() {

        @Override
        public void run() {
            Utils.locate(OrderDetailActivity.this, new SigninLocationListener());
            taskhandler.postDelayed(this, 10000L);
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so task and the location
     * requests it starts are run on that thread's looper.
     */
    Handler taskhandler = new Handler();
    /**
     * Id of the latest exception report from updateView. A value of 0 or less means there is none:
     * the latest-exception panel is hidden, and tapping it shows a toast instead of opening a
     * screen.
     */
    private int report_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so that the @BindView fields find their views; every
        // step below relies on them.
        ButterKnife.bind(this);

        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.order_detail));
        toolbarHelper.showToolBarLeftBack();
        // The protocol link opens the contract page with type 3 and needs both a valid order id
        // and a uid from a loaded order.
        toolbarHelper.showToolBarRightText(getResources().getString(R.string.protocal), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                if (id > 0 && uid > 0) {
                    startActivity(new Intent(OrderDetailActivity.this, ContrachWebActivity.class)
                            .putExtra("oid", id)
                            .putExtra("uid", uid)
                            .putExtra("type", 3));
                }
            }
        });

        initPtrFrameLayout();
        statusView = new SubStatusView(this);
        // The status layout wraps the content area and starts on the empty view. Each loader later
        // switches it to content, empty or retry.
        statusLayout = new StatusLayout.Builder()
                .setContentView(aodContentLayout)
                .setStatusView(statusView)
                .build();
        statusLayout.showEmpty();


        id = getIntent().getIntExtra("id", -1);
        int type = getIntent().getIntExtra("type", -1);
        // Type 2 hides the protocol link, the receiver panel and the detail link. Any other value,
        // including the -1 default, leaves them shown.
        if (type == 2) {
            toolbarHelper.hideToolBarRightText();
            aodReceiverLayout.setVisibility(View.GONE);
            aodDetailTv.setVisibility(View.GONE);
        }
        fromWhere = getIntent().getStringExtra("fromWhere");
        // Order mode also builds the driver-list adapter here and nowhere else; message mode never
        // fills the driver list.
        if (TextUtils.isEmpty(fromWhere) || !"MsgAty".equals(fromWhere)) {
            getNetData(id);
            initTransitAdapter();
        } else {
            getMsgDetail(id);
        }
    }

    /**
     * Connects the driver list to transitList and handles taps on each row's call button, reading
     * the number from the bean at the tapped position at the moment of the tap.
     */
    private void initTransitAdapter() {
        transitAdapter = new OrderDetailTransitAdapter(this, transitList);
        aodTransitRv.setLayoutManager(new LinearLayoutManager(this));
        transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's call button id is handled; taps on any other child id are
                // ignored.
                if (view.getId() == R.id.iodl_call_layout) {
                    if (TextUtils.isEmpty(transitList.get(position).getMobile())) {
                        Toast.makeText(OrderDetailActivity.this, "未能获取电话号码,请刷新重试", Toast.LENGTH_SHORT).show();
                    } else {
                        // Below API 23 permissions are granted at install, so no runtime request is
                        // made there. After the user grants it, they must tap again to get the
                        // dialog.
                        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                OrderDetailActivity.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST);
                            }
                        } else {
                            showCallDialog(transitList.get(position).getMobile());
                        }
                    }
                }
            }
        });
        aodTransitRv.setAdapter(transitAdapter);
    }

    /**
     * Loads the message-mode detail using the token stored in the "user" preferences. A non-null
     * bean fills the views through initViews and shows content, null data shows the empty view,
     * and a failure routed to the custom handler shows the retry view, whose retry calls this
     * method again with the same id.
     */
    private void getMsgDetail(int id) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<MessageDetailBean>> messageDetail = api.getMsgDetail(token, id);
        RtHttp.with(this)
                .setObservable(messageDetail)
                .subscriber(new ApiSubscriber<ResponseEntity<MessageDetailBean>>(new SubscriberOnNextListener<ResponseEntity<MessageDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<MessageDetailBean> entity) {
                        MessageDetailBean messageDetailBean = entity.getData();
                        if (messageDetailBean != null) {
                            initViews(messageDetailBean);
                            statusLayout.showContent();
                        } else {
                            statusLayout.showEmpty();
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {

                    @Override
                    public void customHandler() {
                        statusLayout.showRetry();
                        statusLayout.setRetry(new SubStatusView.RetryRequest() {
                            @Override
                            public void retryDataRequest() {
                                getMsgDetail(id);
                            }
                        });
                    }
                }));
    }

    /**
     * Fills the header fields from a message bean the same way updateView does from an order bean,
     * but without the driver list, uid or state handling. The bottom panel is replaced by the
     * single button, with the cancel tip shown above it.
     */
    private void initViews(MessageDetailBean messageDetailBean) {
        aodNoTv.setText(messageDetailBean.getOrder_num());
        aodStartCity.setText(messageDetailBean.getStart_name());
        aodEndCity.setText(messageDetailBean.getEnd_name());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Times arrive in seconds and are turned into milliseconds for Date. The long literal
        // keeps the multiplication in long arithmetic, so 1500000000 becomes 1500000000000 without
        // int overflow.
        aodStartTime.setText(sdf.format(new Date(messageDetailBean.getDriver_receive_time() * 1000L)));
        aodEndTime.setText(sdf.format(new Date(messageDetailBean.getDischarge_cargo_time() * 1000L)));

        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        String xiehuo_start_time = timeSdf.format(new Date(messageDetailBean.getDischarge_cargo_time() * 1000L));
        // The unloading window reads as start, "至", end, both formatted HH:mm. The start instant
        // is the same value whose date appears in aodEndTime.
        StringBuilder xiehuo = new StringBuilder(xiehuo_start_time).append("至").append(timeSdf.format(new Date(messageDetailBean.getDischarge_cargo_end_time() * 1000L)));
        aodXiehuoTimeperiodTv.setText(xiehuo);

        String loadtime = timeSdf.format(new Date(messageDetailBean.getDriver_receive_time() * 1000L));
        StringBuilder load = new StringBuilder(loadtime).append("至").append(timeSdf.format(new Date(messageDetailBean.getDriver_receive_end_time() * 1000L)));
        aodTihuoTimeperiodTv.setText(load);
        // Distance is divided by 1000.0 before Utils.twoaccuracy, so a value of 12345 goes in as
        // 12.345 and is shown followed by "km".
        StringBuilder distance = new StringBuilder(Utils.twoaccuracy(messageDetailBean.getDistance() / 1000.0)).append("km");
        aocDistanceTv.setText(distance);

        // Volume, count and weight each get a fixed unit suffix by string concatenation.
        aodVTv.setText(messageDetailBean.getVolume() + "立方米");
        aodTotalnoTv.setText(messageDetailBean.getAmount() + "件");
        aodWTv.setText(messageDetailBean.getWeight() + "吨");

        aodBaozhuangTv.setText(messageDetailBean.getPacking_way());

        GlideHelper.setAvatorImage(this, messageDetailBean.getLogo(), aodAvatorIv);
        aodExpressTv.setText(messageDetailBean.getName());
        aodNameTv.setText(messageDetailBean.getNickname());
        contactMobileno = messageDetailBean.getMobile();
        // Message mode never shows the three-button panel; only the single bottom button and the
        // tip are visible.
        aodBottomLayout.setVisibility(View.GONE);
        cancleOrderLongTip.setVisibility(View.VISIBLE);
        aodBottomTv.setVisibility(View.VISIBLE);
        // An is_refuse of 1 shows the button disabled, while 0 or 2 shows it enabled, both with
        // the same label. Any other value keeps the button's earlier enabled state. A disabled
        // view ignores clicks, so confirmCarInvalid runs only in the enabled case.
        if (1 == messageDetailBean.getIs_refuse()) {
            aodBottomTv.setEnabled(false);
            aodBottomTv.setText(getResources().getString(R.string.have_confirmed));
        } else if (0 == messageDetailBean.getIs_refuse() || 2 == messageDetailBean.getIs_refuse()) {
            aodBottomTv.setEnabled(true);
            aodBottomTv.setText(getResources().getString(R.string.have_confirmed));
        }
    }


    /**
     * The header is registered both as the header view and as a UI handler, so it receives pull
     * and refresh events to animate. This activity is the PtrHandler that decides when a pull may
     * start.
     */
    private void initPtrFrameLayout() {
        final HorseRefreshHeader ptrHeader = new HorseRefreshHeader(this);
        ptrHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ptrHeader.setPadding(0, 10, 0, 10);
        aodPtrLayout.setHeaderView(ptrHeader);
        aodPtrLayout.setPtrHandler(this);
        aodPtrLayout.addPtrUIHandler(ptrHeader);
    }


    /**
     * Loads the order using the stored token. Code 1 with data runs updateView and shows content,
     * code 1 without data shows the empty view, and code -20 closes the screen. Any other code
     * leaves the status layout as it was, and failures reaching the custom handler show the retry
     * view.
     */
    private void getNetData(int id) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<OrderDetailBean>> orderDetail = api.getOrderDetail(token, id);
        RtHttp.with(this)
                .setObservable(orderDetail)
                .subscriber(new ApiSubscriber<ResponseEntity<OrderDetailBean>>(new SubscriberOnNextListener<ResponseEntity<OrderDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<OrderDetailBean> entity) {
                        if (1 == entity.getCode()) {
                            OrderDetailBean orderDetailBean = entity.getData();
                            if (orderDetailBean != null) {
                                updateView(orderDetailBean);
                                statusLayout.showContent();
                            } else {
                                statusLayout.showEmpty();
                            }
                        } else if (-20 == entity.getCode()) {
                            finish();
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {

                    @Override
                    public void customHandler() {
                        statusLayout.showRetry();
                    }
                }));
    }

    /**
     * Fills the order fields and appends the drivers, records uid, report_id, is_video and state,
     * then picks the bottom controls from the state code. The settlement timeline is built only in
     * the last branch.
     */
    private void updateView(OrderDetailBean orderDetailBean) {
        uid = orderDetailBean.getUid();
        aodNoTv.setText(orderDetailBean.getOrder_num());
        aodStartCity.setText(orderDetailBean.getStart_name());
        aodEndCity.setText(orderDetailBean.getEnd_name());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        aodStartTime.setText(sdf.format(new Date(orderDetailBean.getDriver_receive_time() * 1000L)));
        aodEndTime.setText(sdf.format(new Date(orderDetailBean.getDischarge_cargo_time() * 1000L)));

        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        String xiehuo_start_time = timeSdf.format(new Date(orderDetailBean.getDischarge_cargo_time() * 1000L));
        StringBuilder xiehuo = new StringBuilder(xiehuo_start_time).append("至").append(timeSdf.format(new Date(orderDetailBean.getDischarge_cargo_end_time() * 1000L)));
        aodXiehuoTimeperiodTv.setText(xiehuo);

        String loadtime = timeSdf.format(new Date(orderDetailBean.getDriver_receive_time() * 1000L));
        StringBuilder load = new StringBuilder(loadtime).append("至").append(timeSdf.format(new Date(orderDetailBean.getDriver_receive_end_time() * 1000L)));
        aodTihuoTimeperiodTv.setText(load);
        StringBuilder distance = new StringBuilder(Utils.twoaccuracy(orderDetailBean.getDistance() / 1000.0)).append("km");
        aocDistanceTv.setText(distance);

        aodVTv.setText(orderDetailBean.getVolume() + "立方米");
        aodTotalnoTv.setText(orderDetailBean.getAmount() + "件");
        aodWTv.setText(orderDetailBean.getWeight() + "吨");

        aodBaozhuangTv.setText(orderDetailBean.getPacking_way());

        aodTransitRv.setVisibility(View.VISIBLE);
        // Drivers are appended rather than replaced, so every reload clears transitList first. A
        // null driver list leaves the list unchanged.
        if (orderDetailBean.getDriver() != null) {
            transitList.addAll(orderDetailBean.getDriver());
            transitAdapter.notifyDataSetChanged();
        }
        GlideHelper.setAvatorImage(this, orderDetailBean.getLogo(), aodAvatorIv);
        aodExpressTv.setText(orderDetailBean.getName());
        aodNameTv.setText(orderDetailBean.getNickname());
        contactMobileno = orderDetailBean.getMobile();
        report_id = orderDetailBean.getReport_id();
        // The panel's visibility is decided here, before the state branches, which later read it
        // to decide whether to fill its texts.
        if (report_id <= 0) {
            aodLatestExcepLayout.setVisibility(View.GONE);
        } else {
            aodLatestExcepLayout.setVisibility(View.VISIBLE);
        }
        is_video = orderDetailBean.getIs_video();
        state = orderDetailBean.getState();
        // State 3 shows the single enabled button, whose tap starts the location sign-in. States 4
        // to 7 show the same button disabled with the wait-dispatch label.
        if (3 == orderDetailBean.getState()) {
            aodBottomLayout.setVisibility(View.GONE);
            aodBottomTv.setVisibility(View.VISIBLE);
            aodBottomTv.setEnabled(true);
        } else if (4 == orderDetailBean.getState() || 5 == orderDetailBean.getState() || 6 == orderDetailBean.getState() || 7 == orderDetailBean.getState()) {
            aodBottomLayout.setVisibility(View.GONE);
            aodBottomTv.setVisibility(View.VISIBLE);
            aodBottomTv.setEnabled(false);
            aodBottomTv.setText(getResources().getString(R.string.wait_dispatch_car));
        } else if (8 == orderDetailBean.getState()) {
            MainActivity.main.checkOrderLocate();
            Sp.getSp(this, "user").putInt("orderid", orderDetailBean.getId());
            aodBottomTv.setVisibility(View.GONE);
            aodBottomLayout.setVisibility(View.VISIBLE);
            // Texts are filled only when a report exists. Report user type 1 and 2 each pick their
            // own label; any other value, 0 included, takes the third label.
            if (aodLatestExcepLayout.getVisibility() == View.VISIBLE) {
                aodLatestExcepTypeTv.setText(orderDetailBean.getReport_user_type() == 1 ? "用户" : orderDetailBean.getReport_user_type() == 2 ? "物流" : "司机");
                aodLatestExcepTitleTv.setText(orderDetailBean.getReport_name());
            }
            aodSettlementProgress.setVisibility(View.GONE);
            aodProcessThreeBtLayout.setVisibility(View.VISIBLE);
        } else {
            aodConfirmArriveTv.setText("已确认到达");
            aodConfirmArriveTv.setTextColor(getResources().getColor(R.color.white));
            aodConfirmArriveTv.setEnabled(false);
            aodBottomTv.setVisibility(View.GONE);
            aodBottomLayout.setVisibility(View.VISIBLE);
            if (aodLatestExcepLayout.getVisibility() == View.VISIBLE) {
                aodLatestExcepTypeTv.setText(orderDetailBean.getReport_user_type() == 1 ? "用户" : orderDetailBean.getReport_user_type() == 2 ? "物流" : "司机");
                aodLatestExcepTitleTv.setText(orderDetailBean.getReport_name());
            }
            aodExceptionReportLayout.setVisibility(View.GONE);
            aodProcessThreeBtLayout.setVisibility(View.GONE);
            aodSettlementProgress.setVisibility(View.VISIBLE);
            aodSettlementLayout.setVisibility(View.VISIBLE);
            ArrayList<TimeLineBean> timeLineBeanList = new ArrayList<>();
            TimeLineBean timeLineBean1 = new TimeLineBean();
            TimeLineBean timeLineBean2 = new TimeLineBean();
            TimeLineBean timeLineBean3 = new TimeLineBean();
            timeLineBeanList.add(timeLineBean1);
            timeLineBeanList.add(timeLineBean2);
            timeLineBeanList.add(timeLineBean3);
            timeLineBean1.setContent("接单员审核");
            timeLineBean2.setContent("统计审核");
            timeLineBean3.setContent("财务结算");
            // Steps fill cumulatively: 11 marks one step, 12 marks two and 13 marks all three; any
            // other state in this branch marks none. For example, state 12 selects the first two
            // steps.
            if (11 == orderDetailBean.getState()) {
                timeLineBean1.setSelected(true);
            }
            if (12 == orderDetailBean.getState()) {
                timeLineBean1.setSelected(true);
                timeLineBean2.setSelected(true);
            }

            if (13 == orderDetailBean.getState()) {
                timeLineBean1.setSelected(true);
                timeLineBean2.setSelected(true);
                timeLineBean3.setSelected(true);
            }

            TimeLineAdapter timeLineAdapter = new TimeLineAdapter(this, timeLineBeanList);
            // Three grid columns place the three steps in a single row.
            aodTimelineRv.setLayoutManager(new GridLayoutManager(this, 3));
            aodTimelineRv.setAdapter(timeLineAdapter);
        }

        // Status 2 hides the three-button panel whatever the state branch chose, including in
        // state 8.
        if (2 == orderDetailBean.getStatus()) {
            aodProcessThreeBtLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.aod_call_layout, R.id.aod_exception_report_tv, R.id.aod_exception_car_layout
            , R.id.aod_bottom_tv, R.id.aod_detail_tv, R.id.aod_confirm_arrive_tv
            , R.id.aod_contact_customer_tv, R.id.aod_contact_receiver_tv, R.id.aod_copy_tv, R.id.aod_exception_more_layout,R.id.aod_transit_tv})
    public void onViewClicked(View view) {
        // One handler for every bound click, dispatched by view id.
        switch (view.getId()) {
            case R.id.aod_call_layout:
                // The call buttons share one rule. With no number, a toast asks the user to
                // refresh. With a number but no CALL_PHONE grant, a permission request is made and
                // the dialog opens only on a later tap.
                if (TextUtils.isEmpty(contactMobileno)) {
                    Toast.makeText(this, "未能获取电话号码,请刷新重试", Toast.LENGTH_SHORT).show();
                } else {
                    if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST);
                        }
                    } else {
                        showCallDialog(contactMobileno);
                    }
                }
                break;
            case R.id.aod_copy_tv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                // Copies whatever order number text is currently shown, so the copied value
                // follows the last successful load.
                ClipData clipData = ClipData.newPlainText("", aodNoTv.getText().toString());
                cmb.setPrimaryClip(clipData);
                Toast.makeText(this, "订单号已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.aod_contact_customer_tv://客服电话

                // The customer-service number is read from the "user" preferences under
                // "customer", not from the loaded order.
                String customerMobileNo = Sp.getSp(this, "user").get("customer");
                if (TextUtils.isEmpty(customerMobileNo)) {
                    Toast.makeText(this, "未能获取到客服电话", Toast.LENGTH_SHORT).show();
                } else {
                    if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST);
                        }
                    } else {
                        showCallDialog(customerMobileNo);
                    }
                }
                break;
            case R.id.aod_contact_receiver_tv:
                if (TextUtils.isEmpty(contactMobileno)) {
                    Toast.makeText(this, "未能获取电话号码,请刷新重试", Toast.LENGTH_SHORT).show();
                } else {
                    if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST);
                        }
                    } else {
                        showCallDialog(contactMobileno);
                    }
                }
                break;
            case R.id.aod_exception_report_tv://异常上报
                // The exception report screen and the exception list below both receive the order
                // id. The latest-exception screen instead receives report_id.
                startActivity(new Intent(this, ExceptionReportActivity.class).putExtra("id", id));
                break;
            case R.id.aod_exception_car_layout://最新异常
                if (report_id > 0) {
                    startActivity(new Intent(this, ExcepDetailActivity.class).putExtra("id", report_id));
                } else {
                    Toast.makeText(this, "暂无最新异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.aod_bottom_tv:
                // In message mode the button reports the car condition through confirmCarInvalid.
                // In order mode it acts only in state 3 and needs fine location first on API 23
                // and up; below that, it goes straight to locating.
                if (!TextUtils.isEmpty(fromWhere) && "MsgAty".equals(fromWhere)) {
                    confirmCarInvalid();
                } else {
                    if (3 == state) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
                            } else {
                                //已有定位权限
                                getLocationInfo();
                            }
                        } else {
                            getLocationInfo();
                        }
                    }
                }
                break;
            case R.id.aod_detail_tv:
                // The full order view receives the id under "oid", like ManageBillActivity, while
                // the other screens opened here take it under "id".
                startActivity(new Intent(this, OrderDetailFromHallActivity.class).putExtra("oid", id));
                break;
            case R.id.aod_confirm_arrive_tv:
                // The choice between the two arrival flows uses the is_video value from the last
                // updateView; before any load it is 0, which leads to ArriveGuideActivity.
                if (1 == is_video) {
                    startActivity(new Intent(this, ManageBillActivity.class).putExtra("oid", id));
                } else {
                    Intent intent = new Intent(this, ArriveGuideActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;
            case R.id.aod_exception_more_layout://异常列表
                startActivity(new Intent(this, ExcepListActivity.class).putExtra("id",id));
                break;
            case R.id.aod_transit_tv://转单
                startActivity(new Intent(this,TransitActivity.class).putExtra("id",id));
                break;
        }
    }

    /**
     * Shows the loading dialog and starts one location fix with MyLocationListener. That listener
     * closes the dialog when a location arrives, and driverSignIn also closes it if it is still
     * showing.
     */
    private void getLocationInfo() {
        horseLodingDialog = new HorseLodingDialog(this);
        horseLodingDialog.show();
        Utils.locate(this, new MyLocationListener());
    }

    /**
     * Confirming rechecks CALL_PHONE because the grant can be revoked while the dialog is open.
     * ACTION_CALL places the call directly and would throw SecurityException without the grant.
     */
    private void showCallDialog(String mobileno) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("要拨打电话吗");
        dialog.setContent(mobileno);
        dialog.setCancleBt("取消");
        dialog.setSureBt(getResources().getString(R.string.sure));
        dialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                dialog.dismiss();
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        OrderDetailActivity.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISSION_REQUEST);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The number is used as given after "tel:", with no formatting or validation
                    // beyond the earlier empty check.
                    intent.setData(Uri.parse("tel:" + mobileno));
                    startActivity(intent);
                }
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

    /**
     * A phone grant only produces a toast on denial; granting does nothing more, so the user taps
     * again. A location grant continues straight into getLocationInfo. An empty grantResults array
     * counts as a denial in both cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PHONE_PERMISSION_REQUEST)
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocationInfo();
            } else
                Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
        }

    }

    private void fakeArrive() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<Object>> objectObservable = api.completeOrder(token, id);
        RtHttp.with(this).
                setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> entity) {
                Toast.makeText(OrderDetailActivity.this, "测试确认到达", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Sends the car-condition report for this order. A successful response disables the button and
     * closes the screen; failures are left to ApiSubscriber.
     */
    private void confirmCarInvalid() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<Object>> objectObservable = api.unvalidCarCondition(token, id);
        RtHttp.with(this).
                setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> entity) {
                aodBottomTv.setEnabled(false);
                finish();
            }
        }));
    }

    /**
     * The parameters come latitude first, but the API call takes longitude before latitude, so
     * keep that argument order when editing. Success disables the button, changes its label,
     * closes the loading dialog and posts task immediately, which starts the 10-second uploads.
     */
    private void driverSignIn(String addrStr, double latitude, double lontitude) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        Log.e("sigin", "id:" + id + "locationDescribe:" + addrStr + "longitude:" + lontitude + "latitude:" + latitude);
        Observable<ResponseEntity<Object>> objectObservable = api.driverSignIn(Sp.getSp(this, "user").get("token"), id, addrStr, lontitude, latitude);
        RtHttp.with(this).
                setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> entity) {
                aodBottomTv.setEnabled(false);
                aodBottomTv.setText(getResources().getString(R.string.wait_dispatch_car));
                if (horseLodingDialog != null && horseLodingDialog.isShowing()) {
                    horseLodingDialog.dismiss();
                }
                taskhandler.post(task);
            }
        }));

    }

    /**
     * The API arguments here are ordered longitude, latitude, address, unlike this method's own
     * parameters. No order id is sent, only the token.
     */
    private void uploadOrderPos(String addrStr, double latitude, double lontitude) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        UserApi api = novate.getRetrofit().create(UserApi.class);
        Observable<ResponseEntity<Object>> objectObservable = api.uploadOrderLocation(Sp.getSp(this, "user").get("token"), lontitude, latitude, addrStr);
        RtHttp.with(this).
                setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> entity) {

            }
        }));

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reload starts 1800 ms after release, and refreshComplete follows the request calls
        // at once, so the header closes without waiting for the response.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(fromWhere) || !"MsgAty".equals(fromWhere)) {
                    // Cleared because updateView appends drivers; the adapter is told at once, so
                    // no row of the old list is tapped while the reload runs.
                    transitList.clear();
                    transitAdapter.notifyDataSetChanged();
                    getNetData(id);
                } else {
                    getMsgDetail(id);
                }
                aodPtrLayout.refreshComplete();
            }
        }, 1800);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the same mode check as onCreate, clearing the drivers first so that
        // updateView's append does not duplicate rows.
        if (hasResumed) {
            if (TextUtils.isEmpty(fromWhere) || !"MsgAty".equals(fromWhere)) {
                transitList.clear();
                transitAdapter.notifyDataSetChanged();
                getNetData(id);
            } else {
                getMsgDetail(id);
            }
        } else {
            hasResumed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The position uploads belong to this screen and end with it.
        taskhandler.removeCallbacks(task);
    }

    /**
     * Left empty; the layout is set and bound in onCreate.
     */
    @Override
    protected void initContentLL() {

    }

    /**
     * Handles one fix per run of task. A fix with a city is uploaded, and one without a city shows
     * the locate-fail toast; both stop locating so the next run starts afresh. A null location
     * returns at once without stopping.
     */
    public class SigninLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) return;
            if (location.getCity() != null) {
                uploadOrderPos(location.getLocationDescribe(), location.getLatitude(), location.getLongitude());
            } else
                Toast.makeText(OrderDetailActivity.this, R.string.locate_fail_tip, Toast.LENGTH_SHORT).show();

            Utils.stopLocate();
        }
    }

    /**
     * Handles the single fix taken for sign-in. A fix with a city leads to driverSignIn, and one
     * without shows a toast; either way the loading dialog closes and locating stops. A null
     * location is ignored entirely.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (location.getCity() != null) {
                    driverSignIn(location.getLocationDescribe(), location.getLatitude(), location.getLongitude());
                } else
                    Toast.makeText(OrderDetailActivity.this, getString(R.string.locate_fail_tip), Toast.LENGTH_SHORT).show();
                if (horseLodingDialog != null && horseLodingDialog.isShowing()) {
                    horseLodingDialog.dismiss();
                }
                Utils.stopLocate();
            }
        }

    }

}
