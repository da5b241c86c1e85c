/*
 * Runs the app's main screen: a five-page ViewPager of fragments, switched by a bottom row of tab
 * layouts, plus background work started from onCreate and onResume. A location listener writes
 * shared coordinate fields. Two Handler runnables read those fields and upload the position every
 * five minutes and, when the server reports orders that need it, the order position every thirty
 * minutes. Each resume checks the app version; an update downloads an APK on a worker thread,
 * which reports progress through "rdys" broadcasts to a receiver that drives the progress dialog,
 * and then hands the file to InstallUtil.
 */
package com.mimevo.cartransapplication;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.mimevo.cartransapplication.activity.DriverCertActivity;
import com.mimevo.cartransapplication.adapter.CustomFragmentStateAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.DriverCertBean;
import com.mimevo.cartransapplication.bean.VersionCheckBean;
import com.mimevo.cartransapplication.fragment.DetailFragment;
import com.mimevo.cartransapplication.fragment.HallFragment;
import com.mimevo.cartransapplication.fragment.MineFragment;
import com.mimevo.cartransapplication.fragment.OrderFragment;
import com.mimevo.cartransapplication.fragment.TaskFragment;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.update.InstallUtil;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.mimevo.cartransapplication.view.CustomSingleDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.main_task_iv)
    ImageView mainTaskIv;
    @BindView(R.id.main_task_tv)
    TextView mainTaskTv;
    @BindView(R.id.main_task_layout)
    LinearLayout mainTaskLayout;
    @BindView(R.id.main_order_iv)
    ImageView mainOrderIv;
    @BindView(R.id.main_order_tv)
    TextView mainOrderTv;
    @BindView(R.id.main_order_layout)
    LinearLayout mainOrderLayout;
    @BindView(R.id.main_hall_iv)
    ImageView mainHallIv;
    @BindView(R.id.main_hall_tv)
    TextView mainHallTv;
    @BindView(R.id.main_hall_layout)
    LinearLayout mainHallLayout;
    @BindView(R.id.main_detail_iv)
    ImageView mainDetailIv;
    @BindView(R.id.main_detail_tv)
    TextView mainDetailTv;
    @BindView(R.id.main_detail_layout)
    LinearLayout mainDetailLayout;
    @BindView(R.id.main_mine_iv)
    ImageView mainMineIv;
    @BindView(R.id.main_mine_tv)
    TextView mainMineTv;
    @BindView(R.id.main_mine_layout)
    LinearLayout mainMineLayout;
    @BindView(R.id.main_vp)
    ViewPager mainVp;
    private Context mContext;
    /**
     * Public static reference assigned to this instance in onCreate; nothing in this class clears
     * it.
     */
    public static MainActivity main;
    private List<Fragment> fragmentList = new ArrayList<>();
    private CustomFragmentStateAdapter mAdapter;
    private TaskFragment taskFragment;
    private OrderFragment orderFragment;
    private HallFragment hallFragment;
    private DetailFragment detailFragment;
    private MineFragment mineFragment;
    /**
     * Parallel to mTextArray and to the fragment list, so index i is tab i and pager page i (0 to
     * 4); both arrays are filled in initViewPager and indexed by switchTab.
     */
    private LinearLayout mLLayoutArray[];
    private TextView mTextArray[];
    /**
     * mustDialog is kept so showMustDialog can re-show the same dialog. progressdialog is shared
     * by the download thread, the receiver and showMustDialog, which reads its progress to tell
     * whether a download is running.
     */
    private MaterialDialog mustDialog, progressdialog;
    /**
     * True only during the 2000 ms window after a first back press; onBackPressed sets it and a
     * Timer clears it.
     */
    private boolean flag;
    private MyLocationListener myLocationListener;
    /**
     * Request code matched in onRequestPermissionsResult for the fine-location request made in
     * onCreate.
     */
    private int LOCATION_PERMISSION_REQUEST = 1014;
    private String startAddressName;
    /**
     * Both stay 0 until the listener receives a fix, and the two runnables treat 0/0 as "no fix
     * yet".
     */
    private double startLongitude, startLatitude;
    private String locationDescribe;
    /**
     * Set when a download starts and reused by the install retries in onActivityResult and
     * onRequestPermissionsResult.
     */
    private String filePath;
    /**
     * A new receiver is registered for each download and unregistered when progress reaches 100 or
     * the download fails.
     */
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Sends the token stored under "user" with the coordinates; note the API call takes longitude
     * before latitude. The waiting dialog is off because normalLocateTask calls this every five
     * minutes in the background, and the response is only logged.
     */
    private void uploadLocation(String startAddressName, double startLatitude, double startLongitude) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<Object>> uploadLocation = novate.getRetrofit().create(UserApi.class).uploadLocation(Sp.getSp(this, "user").get("token"), startLongitude, startLatitude, startAddressName);
        RtHttp.with(this).setObservable(uploadLocation).setShowWaitingDialog(false).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> t) {
                Log.e(TAG, "up success");
            }
        }));
    }

    @Override
    protected void initContentLL() {

    }

    /**
     * Any non-null intent returns the screen to the first tab. switchTab is called directly
     * because ViewPager does not report onPageSelected when it is already on page 0. taskFragment
     * must exist, so initViewPager has to have run in onCreate first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mainVp.setCurrentItem(0, false);
            switchTab(0);
            // Passes 2 to the task fragment's switchTv.
            taskFragment.switchTv(2);
        }
    }

    /**
     * Starts location updates through Utils with the shared listener; it is called only once
     * location permission is held or granted.
     */
    public void locate() {
        Utils.locate(this, myLocationListener);
    }

    /**
     * The listener is created before locate() needs it. normalLocateTask is posted right away,
     * even while the permission request is pending, and re-posts itself until the listener
     * supplies coordinates. The certification check runs only when the stored "cert" value is 0.
     * initViewPager must come before anything that indexes the tab arrays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;
        main = this;
        myLocationListener = new MyLocationListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locate();
            } else {
                String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(permissions, LOCATION_PERMISSION_REQUEST);
            }
        } else {
            locate();
        }
        taskhandler.post(normalLocateTask);
        if (Sp.getSp(this, "user").getInt("cert") == 0) {
            checkDriverCert();
        }
        initViewPager();
        checkNotificationPermission();
        checkOrderLocate();
    }

    /**
     * Asks the server how many orders need position reports; the data string is parsed as an int.
     * For example "3" starts the 30-minute order upload loop, while "0" leaves it unscheduled.
     */
    public void checkOrderLocate() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<String>> needlocateorder = novate.getRetrofit().create(UserApi.class).needlocateorder(Sp.getSp(mContext, "user").get("token"));
        RtHttp.with(mContext).setObservable(needlocateorder).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
            @Override
            public void onNext(ResponseEntity<String> t) {
                if (Integer.parseInt(t.getData()) > 0) {
                    taskhandler.post(task);
                }
            }
        }));
    }

    /**
     * Unlike uploadLocation, it sends the location description from the listener rather than city
     * plus district, and it ignores the response.
     */
    private void uploadOrderPos(String locationDescribe, double startLatitude, double startLongitude) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).uploadOrderLocation(Sp.getSp(this, "user").get("token"), startLongitude, startLatitude, locationDescribe);
        RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
            @Override
            public void onNext(ResponseEntity<Object> t) {
            }
        }));
    }

    /**
     * Order position loop: with no fix it re-posts itself at once, so it runs again on the next
     * pass of the main looper. Once a fix exists it uploads and reschedules after 1000 * 60 * 30 =
     * 1,800,000 ms, which is thirty minutes.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            if (startLatitude == 0 && startLongitude == 0) {
                taskhandler.post(this);
            } else {
                uploadOrderPos(locationDescribe, startLatitude, startLongitude);
                taskhandler.postDelayed(this, 1000 * 60 * 30);
            }

        }
    };

    /**
     * Created during field initialisation on the main thread, so both runnables run on the main
     * looper and can read the listener's fields without other coordination; onDestroy removes
     * both.
     */
    Handler taskhandler = new Handler();
    /**
     * General position loop, the same as task but rescheduled after 1000 * 60 * 5 = 300,000 ms,
     * which is five minutes.
     */
    private Runnable normalLocateTask = new Runnable() {
        @Override
        public void run() {
            if (startLatitude == 0 && startLongitude == 0) {
                taskhandler.post(this);
            } else {
                uploadLocation(startAddressName, startLatitude, startLongitude);
                taskhandler.postDelayed(this, 1000 * 60 * 5);
            }

        }
    };

    /**
     * Prompts only when notifications are disabled for the app; the positive button opens the
     * system notification settings.
     */
    private void checkNotificationPermission() {
        boolean isNotificationEnabled = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (!isNotificationEnabled) {
            new MaterialDialog.Builder(mContext)
                    .title("开启通知")
                    .titleGravity(GravityEnum.CENTER)
                    .content("开启通知以便接收消息")
                    .negativeText("不了")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getNotificationAbility();
                            dialog.dismiss();
                        }

                        /**
                         * 获取通知权限
                         */
                        private void getNotificationAbility() {
                            // On API 26 and above the settings screen reads the package from
                            // EXTRA_APP_PACKAGE; older versions use the "app_package" and
                            // "app_uid" extras. If starting that screen throws, for example
                            // because no activity handles the action, it falls back to this
                            // package's app-details settings page.
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    intent.putExtra("app_uid", getApplicationInfo().uid);
                                } else {
                                    intent.putExtra("app_package", getPackageName());
                                    intent.putExtra("app_uid", getApplicationInfo().uid);
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * The version check runs on every resume, so after the user returns from elsewhere a forced
     * update is offered again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkVersion();
    }

    /**
     * Sends the local version code, plus 1 as the second argument. Force_updating == 1 always
     * opens the forced dialog. Otherwise the server's version_code string is parsed and compared;
     * for example local 12 and server "13" stores "newversion" = true and shows the optional
     * dialog only if "hasShow" is still false. An empty version string skips all of this.
     */
    private void checkVersion() {
        int versionCode = Utils.getVersionCode(mContext);
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Observable<ResponseEntity<VersionCheckBean>> observable = novate.getRetrofit().create(UserApi.class).versionCheck(versionCode, 1);
        RtHttp.with(mContext).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<VersionCheckBean>>(new SubscriberOnNextListener<ResponseEntity<VersionCheckBean>>() {
            @Override
            public void onNext(final ResponseEntity<VersionCheckBean> t) {
                VersionCheckBean data = t.getData();
                if (data != null) {
                    final String download_url = data.getDownload_url();
                    if (data.getForce_updating() == 1) {
                        showMustDialog(download_url);
                    } else {
                        if (!TextUtils.isEmpty(data.getVersion_code()) && Integer.parseInt(data.getVersion_code()) > versionCode) {
                            Sp.getSp(mContext, "user").putBoolean("newversion", true);
                            if (!Sp.getSp(mContext, "user").getBoolean("hasShow")) {
                                showUpdateDialog(download_url);
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * "hasShow" is written when the dialog is shown, not when a button is pressed, so the optional
     * prompt appears at most once while that stored flag stays true.
     */
    private void showUpdateDialog(final String download_url) {
        new MaterialDialog.Builder(mContext)
                .title("版本升级")
                .titleGravity(GravityEnum.CENTER)
                .content("检测到最新版本，请及时更新")
                .negativeText("稍后处理")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("确定升级")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getDownloadurl(download_url, false);
                        dialog.dismiss();
                    }
                })
                .show();
        Sp.getSp(mContext, "user").putBoolean("hasShow", true);
    }

    /**
     * Returns early while a download's progress dialog is showing below 100, or while the forced
     * dialog is already visible. An existing hidden dialog is re-shown as it is and keeps the URL
     * captured when it was built. The dialog cannot be cancelled, so the user's only way out is
     * the upgrade button.
     */
    private void showMustDialog(final String download_url) {
        if (progressdialog != null && progressdialog.isShowing() && progressdialog.getCurrentProgress() < 100) {
            return;
        }

        if (mustDialog != null && mustDialog.isShowing()) {
            return;
        }
        if (mustDialog != null && !mustDialog.isShowing()) {
            mustDialog.show();
        } else {
            mustDialog = new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .titleGravity(GravityEnum.CENTER)
                    .content("你只能升级到最新版本才能享受服务")
                    .positiveText("确定升级")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getDownloadurl(download_url, true);
                        }
                    })
                    .cancelable(false)
                    .show();
        }
    }

    /**
     * Set by the download thread after the whole file is written; later upgrade attempts skip
     * downloading.
     */
    private boolean hasDownload = false;

    private void getDownloadurl(final String downloadUrl, boolean isMustUpgrade) {
        upgradeVersion(downloadUrl, isMustUpgrade);
    }

    /**
     * After a completed download, a forced upgrade goes to the install prompt and an optional one
     * does nothing. An empty URL shows a toast and, for a forced upgrade, ends the process with
     * System.exit. Otherwise the receiver is registered before the thread starts, so the first
     * progress broadcast is not missed. The progress dialog is cancellable only for optional
     * updates.
     */
    private void upgradeVersion(final String download_url, final boolean isMustUpgrade) {
        if (hasDownload) {
            if (isMustUpgrade) {
                showUpgradeDialog();
            }
            return;
        }
        if (TextUtils.isEmpty(download_url)) {
            Toast.makeText(mContext, "获取下载地址失败,请联系客服", Toast.LENGTH_SHORT).show();
            if (isMustUpgrade) {
                System.exit(0);
            }
        } else {
            Toast.makeText(mContext, "开始下载更新...", Toast.LENGTH_SHORT).show();
            filePath = Utils.getApkPath((Activity) mContext);
            progressdialog = new MaterialDialog.Builder(mContext)
                    .progressIndeterminateStyle(true)
                    .progress(true, 100)
                    .cancelable(!isMustUpgrade)
                    .show();
            broadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("rdys");
            registerReceiver(broadcastReceiver, filter);
            // Copies the response in 1 KB chunks and flushes each one. Progress multiplies before
            // dividing to keep precision: with a content length of 2,048,000 and 1,024,000 bytes
            // read, 102,400,000 / 2,048,000 = 50. With a known length the last chunk gives 100,
            // which makes the receiver dismiss and unregister.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Intent intent = new Intent();
                    intent.setAction("rdys");
                    int len;
                    try {
                        URL url = new URL(download_url);
                        File file = new File(filePath);
                        BufferedOutputStream bof = new BufferedOutputStream(new FileOutputStream(file));
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
                        byte[] bytes = new byte[1024];
                        long apkTotalSize = 0;
                        long contentLength = con.getContentLength();
                        while ((len = bis.read(bytes)) != -1) {
                            bof.write(bytes, 0, len);
                            bof.flush();
                            apkTotalSize += len;
                            int progress = (int) ((apkTotalSize * 100) / contentLength);

                            progressdialog.setProgress(progress);
                            intent.putExtra("progress", progress);
                            sendBroadcast(intent);
                        }
                        // When the server sends no positive length, a final 100 is broadcast so
                        // the receiver still closes the dialog and unregisters.
                        if (contentLength <= 0) {
                            intent.putExtra("progress", 100);
                            sendBroadcast(intent);
                        }
                        bis.close();
                        bof.close();
                        con.disconnect();
                        // Set before install, so a later forced check shows the install prompt
                        // instead of downloading again.
                        hasDownload = true;
                        new InstallUtil((Activity) mContext, filePath).install();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressdialog.dismiss();
                                unregisterReceiver(broadcastReceiver);
                                Toast.makeText(mContext, "下载失败,请重试", Toast.LENGTH_SHORT).show();
                                if (isMustUpgrade) {
                                    showMustDialog(download_url);
                                }
                            }
                        });
                    }
                }

            }.start();
        }
    }

    /**
     * The back key is consumed and only shows a toast, and the dialog cannot be cancelled by touch
     * or back. The positive button installs from the same Utils.getApkPath location the download
     * wrote to; the negative button ends the process.
     */
    private void showUpgradeDialog() {
        new MaterialDialog.Builder(mContext)
                .content("您已下载更新，是否立即更新？")
                .positiveText("立即更新")
                .negativeText("忽略更新")
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Toast.makeText(mContext, "本次更新十分重要，请选择是否更新", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        return false;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        new InstallUtil((Activity) mContext, Utils.getApkPath((Activity) mContext)).install();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        System.exit(0);
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();

    }

    /**
     * Runs on the main thread. A broadcast without the extra counts as 0; only exactly 100
     * dismisses the dialog and unregisters the receiver.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);
            progressdialog.setProgress(progress);
            if (100 == progress) {
                progressdialog.dismiss();
                unregisterReceiver(broadcastReceiver);
            }
        }
    }

    /**
     * 10086 is the request code used when onRequestPermissionsResult opens the unknown-sources
     * settings; on RESULT_OK the install of filePath is retried.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                new InstallUtil((Activity) mContext, filePath).install();
            }
        }
    }

    /**
     * The order of the fragment list and of both arrays must match the page indexes used by
     * onViewClicked and switchTab. An offscreen limit of 5 keeps all five fragments alive. At
     * start only the task layout is marked selected, and text colours stay unchanged until the
     * first switchTab.
     */
    private void initViewPager() {
        mLLayoutArray = new LinearLayout[]{mainTaskLayout, mainOrderLayout, mainHallLayout, mainDetailLayout, mainMineLayout};
        mTextArray = new TextView[]{mainTaskTv, mainOrderTv, mainHallTv, mainDetailTv, mainMineTv};
        taskFragment = new TaskFragment();
        orderFragment = new OrderFragment();
        hallFragment = new HallFragment();
        detailFragment = new DetailFragment();
        mineFragment = new MineFragment();
        fragmentList.add(taskFragment);
        fragmentList.add(orderFragment);
        fragmentList.add(hallFragment);
        fragmentList.add(detailFragment);
        fragmentList.add(mineFragment);
        mainTaskLayout.setSelected(true);
        mAdapter = new CustomFragmentStateAdapter(getSupportFragmentManager(), fragmentList);
        mainVp.setAdapter(mAdapter);
        mainVp.setOffscreenPageLimit(5);
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * State 1 shows the success dialog and state 2 the re-certification dialog; any other state
     * shows nothing. Null data means no certificate record, so the certify prompt is shown.
     */
    private void checkDriverCert() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<DriverCertBean>> driverCertInfo = novate.getRetrofit().create(UserApi.class).getDriverCertInfo(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this).setObservable(driverCertInfo).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<DriverCertBean>>() {
            @Override
            public void onNext(ResponseEntity<DriverCertBean> t) {
                DriverCertBean data = t.getData();
                if (data != null) {
                    switch (data.getState()) {
                        case 1:
                            showCertSuccDialog();
                            break;
                        case 2:
                            showReCertDialog();
                            break;
                    }
                } else {
                    showCertDialog();
                }
            }
        }));
    }

    /**
     * Both buttons dismiss the dialog; the confirm button first opens DriverCertActivity.
     */
    private void showCertDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("您还不是认证司机,请认证!");
        dialog.setCancleBt("以后再说");
        dialog.setSureBt("去认证");
        dialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                startActivity(new Intent(MainActivity.this, DriverCertActivity.class));
                dialog.dismiss();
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
     * Same flow as showCertDialog, with a title for a failed certification.
     */
    private void showReCertDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("认证失败,请重新认证!");
        dialog.setCancleBt("以后再说");
        dialog.setSureBt("去认证");
        dialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                startActivity(new Intent(MainActivity.this, DriverCertActivity.class));
                dialog.dismiss();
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

    private void showCertSuccDialog() {
        CustomSingleDialog dialog = new CustomSingleDialog(this);
        dialog.setTitle("司机认证成功!");
        dialog.setSureBt("确认");
        dialog.setOnSureClickedListener(new CustomSingleDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only moves the pager, with no smooth scroll; the tab highlight changes through the
     * onPageSelected listener set in initViewPager.
     */
    @OnClick({R.id.main_task_layout, R.id.main_order_layout, R.id.main_hall_layout, R.id.main_detail_layout, R.id.main_mine_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_task_layout:
                mainVp.setCurrentItem(0, false);
                break;
            case R.id.main_order_layout:
                mainVp.setCurrentItem(1, false);
                break;
            case R.id.main_hall_layout:
                mainVp.setCurrentItem(2, false);
                break;
            case R.id.main_detail_layout:
                mainVp.setCurrentItem(3, false);
                break;
            case R.id.main_mine_layout:
                mainVp.setCurrentItem(4, false);
                break;
        }
    }

    /**
     * position must be 0 to 4 to index the arrays. Every tab is reset first so exactly one layout
     * is selected and one label carries the highlight colour.
     */
    private void switchTab(int position) {
        for (LinearLayout linearLayout : mLLayoutArray) {
            linearLayout.setSelected(false);
        }
        mLLayoutArray[position].setSelected(true);
        for (TextView textView : mTextArray) {
            textView.setTextColor(getResources().getColor(R.color.black_3333));
        }
        mTextArray[position].setTextColor(getResources().getColor(R.color.blue_2c9bfa));
    }

    /**
     * Removing both runnables stops their self-rescheduling once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskhandler.removeCallbacks(task);
        taskhandler.removeCallbacks(normalLocateTask);
    }

    /**
     * Two request codes are handled. For LOCATION_PERMISSION_REQUEST, a grant starts locating and
     * a denial shows a toast. Request code 1 is handled as the install-permission result: a grant
     * installs filePath, and a denial opens the unknown-sources settings for this package with
     * code 10086, whose result onActivityResult handles.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locate();
            } else {
                Toast.makeText(this, R.string.allow_locate_permission, Toast.LENGTH_SHORT).show();
            }
        }
        if (1 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new InstallUtil((Activity) mContext, filePath).install();

            } else {
                Toast.makeText(this, "请允许此安装来源", Toast.LENGTH_SHORT).show();
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * Writes the fields that the upload runnables read. A fix with no city is treated as a failure
     * and only shows a toast, so the previous coordinates stay in place. The address name is city
     * and district concatenated with no separator.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getCity() != null) {
                startAddressName = location.getCity() + location.getDistrict();
                startLatitude = location.getLatitude();
                startLongitude = location.getLongitude();
                Log.e(TAG, "MyListener:" + location.getLocationDescribe() + "\n" + startAddressName + "\n" + startLatitude + "\n" + startLongitude);
                locationDescribe = location.getLocationDescribe();
            } else {
                Toast.makeText(MainActivity.this, R.string.locate_fail_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The first press shows a toast and opens a 2000 ms window; the Timer clears flag on its own
     * thread. A second press inside the window finishes the activity and ends the process with
     * System.exit.
     */
    @Override
    public void onBackPressed() {
        if (flag) {
            finish();
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            flag = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    flag = false;
                }
            }, 2000);
        }

    }

}
