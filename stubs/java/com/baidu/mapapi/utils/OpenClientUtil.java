// Stand-in for the Baidu map SDK's helper about the Baidu Map app (another app on the phone): it
// opens the app's page (package com.baidu.BaiduMap) in the phone's app store.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static void getLatestBaiduMapApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BAIDU_MAP_PACKAGE)));
    }
}
