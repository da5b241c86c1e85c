package com.mimevo.cartransapplication.util.baiduutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

/**
 * Shows a mass-transit route on the map. The line is drawn the same whether or not both ends lie
 * in one city (setSameCity).
 */
public class MassTransitRouteOverlay extends OverlayManager {

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Only stores the line; nothing is drawn until addToMap.
     */
    public void setData(MassTransitRouteLine line) {
        setRouteLine(line);
    }

    public void setSameCity(boolean sameCity) {
    }
}
