/*
 * Static helpers shared across screens: regex input checks, version fields from the app's own
 * package info, the update download path, two-decimal formatting, and one Baidu LocationClient.
 * The client and its single listener live in static fields, so locate and stopLocate act on the
 * same state from any screen.
 */
package com.mimevo.cartransapplication.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Input checks, app version, update file path, number format and the one location client.
 */
public class Utils {

    /**
     * Exactly eleven digits: 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6 to 16 letters or digits
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    private static LocationClient locationClient;
    private static BDAbstractLocationListener locationListener;

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Returns null when the package is not found, which the two callers turn into 0 or an empty
     * string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Where the update is downloaded to: the same file on every call.
     */
    public static String getApkPath(Activity activity) {
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable; the internal
            // files directory is used in that case.
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "cartrans_update.apk").getAbsolutePath();
    }

    /**
     * Two decimals, rounded half up: 12.345 gives "12.35".
     */
    public static String twoaccuracy(double value) {
        // Going through String.valueOf rounds the double's shortest decimal text rather than its
        // exact binary value, which could sit just below the half.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Starts locating for the given listener, which replaces the previous one; fixes come with
     * address and location description until stopLocate.
     */
    public static void locate(Context context, BDAbstractLocationListener listener) {
        if (locationClient == null) {
            // Created once from the application context, so the static field does not hold on to
            // an activity.
            locationClient = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            // The scan span is in milliseconds, giving a fix about every 5 seconds.
            option.setScanSpan(5000);
            locationClient.setLocOption(option);
        }
        // Only one listener is registered at a time; the previous caller stops receiving fixes.
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationListener = listener;
        locationClient.registerLocationListener(listener);
        // restart so the new listener gets a fix now
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient.start();
    }

    public static void stopLocate() {
        if (locationClient == null) {
            return;
        }
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationListener = null;
        }
        // The client is stopped but kept, so the next locate reuses it with the same options.
        locationClient.stop();
    }
}
