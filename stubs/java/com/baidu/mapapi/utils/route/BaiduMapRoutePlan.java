// Stand-in for the Baidu map SDK's hand-over of a route to the Baidu Map app (another app on the
// phone): it opens a baidumap:// driving-direction link, and throws when the app is not installed.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.utils.OpenClientUtil;

public class BaiduMapRoutePlan {

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        try {
            context.getPackageManager().getPackageInfo(OpenClientUtil.BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActivityNotFoundException("百度地图app未安装");
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + option.startPoint.latitude + "," + option.startPoint.longitude
                + "&destination=" + option.endPoint.latitude + "," + option.endPoint.longitude
                + "&mode=driving");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
