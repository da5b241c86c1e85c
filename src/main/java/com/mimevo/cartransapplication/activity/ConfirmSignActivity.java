/*
 * Shows one message's order details so a driver can sign or refuse it, or, for a transit message,
 * confirm or refuse the transit. onCreate reads the message id and type from the intent, shows the
 * empty state and calls requestData. On success, requestData hands the bean to initViews.
 * initViews stores oid, orderType and driver_uid, which the embedded contract post, the toolbar
 * contract link and the action buttons all read afterwards. Each sign, refuse or transit action
 * sends one UserApi request with the saved token and finishes the screen on success. Confirming a
 * transit first asks Utils.locate for a fix; MyLocationListener receives it and calls
 * confirmTransit.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.MessageDetailBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;
import com.mimevo.cartransapplication.view.HorseLodingDialog;
import com.mimevo.cartransapplication.view.StatusLayout;
import com.mimevo.cartransapplication.view.SubStatusView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

import rx.Observable;

public class ConfirmSignActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.acs_detail_tv)
    TextView acsDetailTv;
    @BindView(R.id.acs_start_tv)
    TextView acsStartTv;
    @BindView(R.id.acs_starttime_tv)
    TextView acsStarttimeTv;
    @BindView(R.id.acs_distance_tv)
    TextView acsDistanceTv;
    @BindView(R.id.acs_arrow_iv)
    ImageView acsArrowIv;
    @BindView(R.id.acs_end_tv)
    TextView acsEndTv;
    @BindView(R.id.acs_endtime_tv)
    TextView acsEndtimeTv;
    @BindView(R.id.acs_volume_tv)
    TextView acsVolumeTv;
    @BindView(R.id.acs_weight_tv)
    TextView acsWeightTv;
    @BindView(R.id.acs_totalnumber_tv)
    TextView acsTotalnumberTv;
    @BindView(R.id.acs_package_tv)
    TextView acsPackageTv;
    @BindView(R.id.acs_refuse_sign_tv)
    TextView acsRefuseSignTv;
    @BindView(R.id.acs_sign_tv)
    TextView acsSignTv;
    @BindView(R.id.acs_content_layout)
    LinearLayout acsContentLayout;
    @BindView(R.id.acs_webview)
    WebView acsWebview;
    @BindView(R.id.acs_tihuo_timeperiod_tv)
    TextView acsTihuoTimeperiodTv;
    @BindView(R.id.acs_xiehuo_timeperiod_tv)
    TextView acsXiehuoTimeperiodTv;
    private int id;                             //消息id
    /**
     * Order id taken from the loaded detail; it stays 0 until initViews runs.
     */
    private int oid;
    private int type;                           //消息类型
    private SubStatusView statusView;
    private StatusLayout statusLayout;
    private HorseLodingDialog horseLodingDialog;   //旋转木马加载框
    /**
     * Set by initViews from uid for order type 1 or from sender_uid for type 3. Any other type
     * leaves it at 0, which keeps the toolbar contract link inert.
     */
    private int driver_uid;
    /**
     * Order type from the detail, sent as the type field in both contract posts.
     */
    private int orderType;
    /**
     * Left empty because the layout is set directly in onCreate.
     */
    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_sign);
        ButterKnife.bind(this);
        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarTitle("查看协议");
        toolbarHelper.showToolBarLeftBack();
        // The right-hand toolbar text opens the contract page in ContrachWebActivity.
        toolbarHelper.showToolBarRightText(getResources().getString(R.string.protocal), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // All three values are 0 until initViews has run, so a tap during loading does
                // nothing.
                if (oid <= 0 || driver_uid <= 0 || orderType <= 0) {
                    return;
                }
                getOrderContract(oid, driver_uid, orderType);
            }
        });

        Intent intent = getIntent();
        // A missing extra becomes -1 and is sent as-is to getMsgDetail and refuseSign.
        id = intent.getIntExtra("id", -1);
        type = intent.getIntExtra("type", -1);

        // The same type-3 check in onViewClicked routes both buttons to the transit requests.
        if (3 == type) {  //为中转通知
            acsRefuseSignTv.setText(getResources().getString(R.string.refuse_transit));
            acsSignTv.setText(getResources().getString(R.string.confirm_transit));
        }

        statusView = new SubStatusView(this);
        statusLayout = new StatusLayout.Builder()
                .setContentView(acsContentLayout)
                .setStatusView(statusView)
                .build();
        // The empty state covers the content layout until requestData reports back.
        statusLayout.showEmpty();

        requestData();

    }

    private void getOrderContract(int oid, int driver_uid, int orderType) {
        startActivity(new Intent(this,ContrachWebActivity.class).putExtra("oid",oid).putExtra("uid",driver_uid).putExtra("type",orderType));
    }

    /**
     * Non-null data fills the views and shows the content, while null data keeps the empty state.
     * A failure shows a retry view whose button calls this method again, so each retry builds a
     * new api and sends a new request.
     */
    private void requestData() {
        UserApi userApi = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");     //token

        Observable<ResponseEntity<MessageDetailBean>> msgDetail = userApi.getMsgDetail(token, id);
        RtHttp.with(this)
                .setObservable(msgDetail)
                .subscriber(new ApiSubscriber<ResponseEntity<MessageDetailBean>>(new SubscriberOnNextListener<ResponseEntity<MessageDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<MessageDetailBean> responseEntity) {
                        MessageDetailBean data = responseEntity.getData();
                        if (data != null) {
                            initViews(data);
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
                                requestData();
                            }
                        });
                    }
                }));
    }

    /**
     * oid, orderType and driver_uid are saved first because init posts them to the contract page;
     * the toolbar link and click handlers also read them later.
     */
    private void initViews(MessageDetailBean messageDetailBean) {
        oid = messageDetailBean.getOid();
        orderType=messageDetailBean.getType();
        if (messageDetailBean.getType() == 1) {//大厅
            driver_uid = messageDetailBean.getUid();
        } else if (messageDetailBean.getType() == 3) {//中转
            driver_uid=messageDetailBean.getSender_uid();
        }
        // Loads the contract with the fields just set, and runs again on every successful reload.
        init(oid);
        acsStartTv.setText(messageDetailBean.getStart_name());//获取装货地点戳
        acsEndTv.setText(messageDetailBean.getEnd_name());//获取卸货地点戳
        SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd");
        // Times arrive in seconds. If the getter returns an int, multiplying by a plain 1000 would
        // overflow for any value above 2,147,483; the long literal widens the product first.
        acsStarttimeTv.setText(ymdSdf.format(new Date(messageDetailBean.getDriver_receive_time() * 1000L)));//获取预计提货起始时间戳
        acsEndtimeTv.setText(ymdSdf.format(new Date(messageDetailBean.getDischarge_cargo_time() * 1000L)));//获取预计卸货起始时间戳
        SimpleDateFormat hmSdf = new SimpleDateFormat("HH:mm");
        // The unloading window is the start HH:mm, then 至, then the end HH:mm, both in the
        // device's default time zone. The date part appears in acsEndtimeTv.
        StringBuilder unloadPeriod = new StringBuilder(hmSdf.format(new Date(messageDetailBean.getDischarge_cargo_time() * 1000L))).append("至").append(hmSdf.format(new Date(messageDetailBean.getDischarge_cargo_end_time() * 1000L)));
        acsXiehuoTimeperiodTv.setText(unloadPeriod);
        // The pickup window is built the same way from the receive start and end times.
        StringBuilder pickupPeriod = new StringBuilder(hmSdf.format(new Date(messageDetailBean.getDriver_receive_time() * 1000L))).append("至").append(hmSdf.format(new Date(messageDetailBean.getDriver_receive_end_time() * 1000L)));
        acsTihuoTimeperiodTv.setText(pickupPeriod);

        // The distance is divided by 1000.0 before Utils.twoaccuracy formats it, so 12345 becomes
        // 12.345, and km is appended.
        String distance = Utils.twoaccuracy(messageDetailBean.getDistance() / 1000.0);
        StringBuilder distanceText = new StringBuilder(distance).append("km");
        acsDistanceTv.setText(distanceText);//获取距离戳
        StringBuilder volumeText = new StringBuilder(messageDetailBean.getVolume()).append("立方米");
        acsVolumeTv.setText(volumeText);//获取体积戳

        StringBuilder amountText = new StringBuilder(String.valueOf(messageDetailBean.getAmount())).append("件");
        acsTotalnumberTv.setText(amountText);//获取总件数戳
        StringBuilder weightText = new StringBuilder(messageDetailBean.getWeight()).append("吨");
        acsWeightTv.setText(weightText);//获取重量戳
        acsPackageTv.setText(messageDetailBean.getPacking_way()); //获取包装类型
        // Only is_refuse == 0 enables both action buttons; any other value disables both.
        if (messageDetailBean.getIs_refuse() == 0) {
            acsRefuseSignTv.setEnabled(true);
            acsSignTv.setEnabled(true);
        } else {//拒绝过
            acsRefuseSignTv.setEnabled(false);
            acsSignTv.setEnabled(false);
        }

    }


    @OnClick({R.id.acs_detail_tv, R.id.acs_refuse_sign_tv, R.id.acs_sign_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acs_detail_tv:
                startActivity(new Intent(this, OrderDetailFromHallActivity.class).putExtra("oid", oid));
                break;
            case R.id.acs_refuse_sign_tv:
                // Type 3 refuses the transit with the order id alone; other types refuse signing
                // with both the message id and the order id.
                if (3 == type) {
                    refuseTransit();
                } else {
                    refuseSign();
                }
                break;
            case R.id.acs_sign_tv:
                // A transit confirmation needs the current location first. Signing opens
                // SigningCertificationActivity with the message id as mid, plus the order id.
                if (3 == type) {
                    getLocationInfo();
                } else {
                    startActivity(new Intent(this, SigningCertificationActivity.class).putExtra("mid", id).putExtra("oid", oid));
                }
                break;
        }
    }


    /**
     * 定位
     */
    private void getLocationInfo() {
        // A new dialog is created for each request. The listener dismisses it on a failed fix, and
        // confirmTransit's callbacks dismiss it otherwise.
        horseLodingDialog = new HorseLodingDialog(this);
        horseLodingDialog.show();
        Utils.locate(this, new MyLocationListener());
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                return;
            }

            // A non-null city counts as a usable fix, and its location description becomes the
            // transit address.
            if (null != location.getCity()) {
                confirmTransit(location.getLocationDescribe(), location.getLatitude(), location.getLongitude());
            } else {
                Toast.makeText(ConfirmSignActivity.this, "定位失败，请检查权限重新定位", Toast.LENGTH_SHORT).show();
                horseLodingDialog.dismiss();
            }
            // Locating stops after any non-null fix, whichever branch ran.
            Utils.stopLocate();
        }
    }

    /**
     * 确认中转
     *
     * @param address
     */
    private void confirmTransit(String address, double latitude, double longitude) {
        UserApi userApi = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");     //token
        // The API takes longitude before latitude, the reverse of this method's parameter order.
        Observable<ResponseEntity<Object>> observable = userApi.confirmTransit(token, oid, address, longitude, latitude);

        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> responseEntity) {
                        // On success the screen closes; a failed request only closes the dialog,
                        // so the driver can try again.
                        finish();
                        horseLodingDialog.dismiss();
                    }

                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        horseLodingDialog.dismiss();
                    }
                }));
    }

    /**
     * 拒绝中转
     */
    private void refuseTransit() {
        UserApi userApi = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");     //token
        // Only the order id is sent. Unlike requestData, no custom failure handler is passed here.
        Observable<ResponseEntity<Object>> observable = userApi.refuseTransit(token, oid);

        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> responseEntity) {
                        finish();
                    }
                }));
    }

    /**
     * 拒绝签收
     */
    private void refuseSign() {
        UserApi userApi = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class);
        String token = Sp.getSp(this, "user").get("token");     //token
        // Sends the message id as well as the order id, and finishes the screen on success.
        Observable<ResponseEntity<Object>> observable = userApi.refuseSign(token, id, oid);

        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> responseEntity) {
                        finish();
                    }
                }));
    }
    /**
     * 加载WebView协议
     *
     * @param oid
     */
    private void init(int oid) {
        // JavaScript is enabled for the contract page, which is posted to rather than fetched.
        acsWebview.getSettings().setJavaScriptEnabled(true);
        acsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding with the page.
                handler.cancel();
            }

        });
        acsWebview.setWebChromeClient(new WebChromeClient());
        String token = Sp.getSp(this, "user").get("token");     //token
        // The form body carries the token, the order id as id, driver_uid and orderType, the same
        // fields ContrachWebActivity posts.
        String postData = "token=" + token + "&id=" + oid+"&driver_uid="+driver_uid+"&type="+orderType;
        acsWebview.postUrl("https://app.freight-host.example/driver/driver_notice/contract_web", EncodingUtils.getBytes(postData, "BASE64"));

    }
}
