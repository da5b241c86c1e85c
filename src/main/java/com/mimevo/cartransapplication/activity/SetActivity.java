/*
 * Settings screen that shows the installed version name and cache size, and handles four actions:
 * clearing the cache after a confirm dialog, checking for an update, opening feedback and logging
 * out. An update check asks the server for the latest version, then shows an optional or a
 * mandatory upgrade dialog. The upgrade button calls upgradeVersion, which downloads the APK on a
 * background thread to filePath and then installs it. If installing needs permission, the grant
 * result or a return from the unknown-sources settings screen retries the install from the same
 * filePath. The static AppApplication.repeatFlag is set while a download runs, so checkVersion
 * refuses to start another.
 */
package com.mimevo.cartransapplication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.cartransapplication.AppApplication;
import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.VersionCheckBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.update.InstallUtil;
import com.mimevo.cartransapplication.util.CacheUtil;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.util.Utils;
import com.mimevo.cartransapplication.view.CustomDialog;
import com.mimevo.cartransapplication.view.CustomSingleDialog;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;

public class SetActivity extends BaseActivity {

    // Request code for the install permission request
    private static final int REQUEST_INSTALL = 1;
    // Request code for the "unknown app sources" settings screen
    private static final int REQUEST_OPEN_UNKNOW = 10086;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.as_version_code_tv)
    TextView asVersionCodeTv;
    @BindView(R.id.as_version_clearcache_tv)
    TextView asVersionClearcacheTv;
    private Context mContext;
    /**
     * Local path of the downloaded APK. upgradeVersion sets it before the download starts, and
     * both install retry paths reuse it, so it stays null until an upgrade has begun.
     */
    private String filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        mContext = this;
        CustomToolbarHelper helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.set));
        helper.showToolBarLeftBack();


        // Stays empty if the package lookup fails, so the label then shows only its prefix.
        String verName = "";
        PackageManager manager = getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        asVersionCodeTv.setText("当前版本：" + verName);

        // A failure to read the cache size is only logged, and the label keeps its layout text.
        try {
            asVersionClearcacheTv.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContentLL() {
    }

    /**
     * One handler serves all four clickable rows and dispatches on the view id; the binding class
     * wires each of these ids to this method.
     */
    @OnClick({R.id.as_clearcache_layout, R.id.as_version_layout, R.id.as_feedback_layout, R.id.as_logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.as_clearcache_layout:
                showTipDialog();
                break;
            case R.id.as_version_layout:
                checkVersion();
                break;
            case R.id.as_feedback_layout:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.as_logout_tv:
                logout();
                break;


            default:
                break;

        }
    }

    private void checkVersion() {
        // While repeatFlag marks a download in progress, no request is sent and a "downloading"
        // toast is shown instead.
        if (!AppApplication.repeatFlag) {
            final int versionCode = Utils.getVersionCode(mContext);
            UserApi userApi = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class);
            Observable<ResponseEntity<VersionCheckBean>> observable = userApi.versionCheck(versionCode, 1);
            RtHttp.with(mContext)
                    .setObservable(observable)
                    .subscriber(
                            new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<VersionCheckBean>>() {
                                @Override
                                public void onNext(ResponseEntity<VersionCheckBean> response) {
                                    VersionCheckBean bean = response.getData();
                                    // A null data body ends the check silently with no dialog or
                                    // toast.
                                    if (bean != null) {
                                        String url = bean.getDownload_url();
                                        // A force_updating value of 1 always gives the mandatory
                                        // dialog, whatever the version codes are. Otherwise the
                                        // codes decide: server "7" against local 5 gives the
                                        // optional dialog, while "5" against 5 only shows an
                                        // "already latest" toast.
                                        if (bean.getForce_updating() == 1)
                                            showMustDialog(url);
                                        else if (Integer.parseInt(bean.getVersion_code())>versionCode)
                                            showUpdateDialog(url);
                                        else
                                            Toast.makeText(mContext,"当前已是最新版本",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }));
        } else
            Toast.makeText(mContext, "正在下载中...", Toast.LENGTH_SHORT).show();

    }

    /**
     * 确定更新
     *
     * @param url
     */
    private void showUpdateDialog(final String url) {
        // Optional upgrade: the negative button only dismisses the dialog, and the positive one
        // starts the download.
        new MaterialDialog.Builder(mContext).title("版本升级").titleGravity(GravityEnum.CENTER)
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
                        upgradeVersion(url);
                    }
                }).show();
    }

    private void showMustDialog(final String url) {
        // Mandatory upgrade: there is no negative button and cancelable(false) blocks back presses
        // and outside taps, so the only way out is the upgrade button.
        new MaterialDialog.Builder(mContext).title("提示").titleGravity(GravityEnum.CENTER)
                .content("你只能升级到最新版本才能享受服务")
                .positiveText("确定升级")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        upgradeVersion(url);
                    }
                })
                .cancelable(false)
                .show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the install permission request is handled here. On a grant, the APK already saved
        // at filePath is installed. Otherwise the user is sent to this package's
        // unknown-app-sources settings page, whose return is handled in onActivityResult.
        if (REQUEST_INSTALL == requestCode) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new InstallUtil((Activity) mContext, filePath).install();
            } else {
                Toast.makeText(this, "请允许此安装来源", Toast.LENGTH_SHORT).show();
                Uri packageURI = Uri.parse("package:" + getPackageName());

                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, REQUEST_OPEN_UNKNOW);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_UNKNOW) {
            // The install is retried only when the settings screen returns RESULT_OK; any other
            // result leaves the downloaded file uninstalled.
            if (resultCode == RESULT_OK) {
                new InstallUtil((Activity) mContext, filePath).install();
            }
        }
    }

    private void upgradeVersion(String url) {
        // An empty or null url clears repeatFlag and stops. Otherwise repeatFlag is set before the
        // thread starts, so a checkVersion call during the download is refused, and the finally
        // block clears it whether the download succeeds or fails.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "获取下载地址失败,请联系客服", Toast.LENGTH_SHORT).show();
            AppApplication.repeatFlag = false;
        } else {
            AppApplication.repeatFlag = true;
            Toast.makeText(mContext, "开始下载更新...", Toast.LENGTH_SHORT).show();
            // filePath is assigned here, before the thread starts, because the thread and both
            // permission callbacks read it.
            filePath = Utils.getApkPath((Activity) mContext);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        URL sourceUrl = new URL(url);
                        File file = new File(filePath);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        HttpURLConnection connection = (HttpURLConnection) sourceUrl.openConnection();
                        BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
                        // The response body is copied in 1024-byte chunks until read returns -1 at
                        // the end of the stream.
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = bis.read(bytes)) != -1) {
                            bos.write(bytes, 0, len);
                            bos.flush();
                        }
                        bis.close();
                        bos.close();
                        connection.disconnect();

                        // The install starts right after both streams are closed, still on the
                        // download thread.
                        new InstallUtil((Activity) mContext, filePath).install();
                    } catch (IOException e) {
                        // The error toast is posted to the UI thread because this code runs on the
                        // worker thread.
                        e.printStackTrace();
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "下载失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        AppApplication.repeatFlag = false;
                    }
                }
            }.start();
        }

    }

    /**
     * The cache is cleared only when the user confirms; cancel just dismisses the dialog.
     */
    private void showTipDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("确定要清除缓存?");
        dialog.setCancleBt("取消");
        dialog.setSureBt("确定");
        dialog.setOnSureClickedListener(new CustomDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked() {
                clearCachedd();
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
     * Clears all cache through CacheUtil, then resets the size label and shows a completion
     * dialog.
     */
    private void clearCachedd() {
        CacheUtil.clearAllCache(this);
        showFinishDialog();
    }

    private void showFinishDialog() {
        // The label is set to a fixed zero value rather than reading the cache size again.
        asVersionClearcacheTv.setText("0K");
        final CustomSingleDialog dialog = new CustomSingleDialog(this);
        dialog.setTitle("缓存已清理完毕");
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
     * Sends the token stored in the "user" preferences to the logout endpoint. The stored token is
     * replaced with an empty string only inside onNext. The login screen is then opened with
     * NEW_TASK and CLEAR_TASK, which removes this activity and the rest of the task from the back
     * stack.
     */
    private void logout() {
        UserApi userApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        String spToken = Sp.getSp(this, "user").get("token");
        Observable<ResponseEntity<String>> observable = userApi.logout(spToken);
        RtHttp.with(this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object response) {
                        Sp.getSp(SetActivity.this, "user").put("token","");
                        startActivity(new Intent(SetActivity.this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }));
    }
}
