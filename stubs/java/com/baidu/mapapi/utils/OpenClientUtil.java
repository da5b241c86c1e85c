// Stand-in for the Baidu map SDK's helper about the Baidu Map app (another app on the phone):
// the installed version of package com.baidu.BaiduMap, or -1 when it is not installed.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class OpenClientUtil {
    static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static int getLatestBaiduMapApp(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
