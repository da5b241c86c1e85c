package com.mimevo.cartransapplication.update;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer. From Android 8 the app must be allowed to
 * install packages; if not, it asks with request code 1 and the caller takes it from there.
 */
public class InstallUtil {

    /**
     * Sent with the permission request, so the activity's result handler can match it.
     */
    private static final int REQUEST_INSTALL = 1;

    private final Activity mActivity;
    private final String mApkPath;

    public InstallUtil(Activity activity, String apkPath) {
        this.mActivity = activity;
        this.mApkPath = apkPath;
    }

    /**
     * May be called from a download thread; the work runs on the UI thread.
     */
    public void install() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // canRequestPackageInstalls exists only from Android 8. Below that, no check is
                // made and the install starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !mActivity.getPackageManager().canRequestPackageInstalls()) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL);
                } else {
                    startInstall();
                }
            }
        });
    }

    private void startInstall() {
        File apk = new File(mApkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }
}
