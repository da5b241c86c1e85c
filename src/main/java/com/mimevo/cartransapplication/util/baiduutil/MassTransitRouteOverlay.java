package com.mimevo.cartransapplication.util.baiduutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

/**
 * Shows a mass-transit route on the map. setSameCity records whether both ends lie in one city;
 * the line is drawn the same either way.
 */
public class MassTransitRouteOverlay extends OverlayManager {
    private boolean sameCity;

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(MassTransitRouteLine line) {
        setRouteLine(line);
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }
}
