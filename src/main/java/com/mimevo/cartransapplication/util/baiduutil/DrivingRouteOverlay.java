/*
 * Binds a DrivingRouteLine to the shared route drawing; call setData, then addToMap and zoomToSpan
 * to show it.
 */
package com.mimevo.cartransapplication.util.baiduutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Shows a driving route on the map.
 */
public class DrivingRouteOverlay extends OverlayManager {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        setRouteLine(line);
    }
}
