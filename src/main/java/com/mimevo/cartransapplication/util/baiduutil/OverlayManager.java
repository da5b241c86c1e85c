/*
 * Keeps one route line and the overlays drawn for it. addToMap draws the line through the
 * waypoints and a marker at each end, zoomToSpan fits the camera to all waypoints, and
 * onMarkerClick claims taps only on overlays from the latest addToMap. Both draw methods do
 * nothing until a route with at least one waypoint has been set.
 */
package com.mimevo.cartransapplication.util.baiduutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route line on a BaiduMap: the line itself, a start marker and a terminal marker.
 * Subclasses may override getStartMarker / getTerminalMarker; null keeps the map's default marker.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    private RouteLine mRouteLine;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    protected void setRouteLine(RouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        // Reset first so that onMarkerClick matches only overlays from this call.
        mOverlayList.clear();
        if (mRouteLine == null || mRouteLine.getWayPoints().isEmpty()) {
            return;
        }
        List<LatLng> points = mRouteLine.getWayPoints();
        // A polyline needs two points; a one-point route gets just the two markers, both at that
        // point.
        if (points.size() > 1) {
            mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions()
                    .points(points)
                    .width(10)
                    .color(0xAA3A7CF0)));
        }
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions()
                .position(points.get(0))
                .icon(getStartMarker())));
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions()
                .position(points.get(points.size() - 1))
                .icon(getTerminalMarker())));
    }

    public void zoomToSpan() {
        if (mRouteLine == null || mRouteLine.getWayPoints().isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mRouteLine.getWayPoints()) {
            builder.include(point);
        }
        // Fits all waypoints into the visible map, not only the two ends.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap on this manager's markers; other markers return false
        // and are left to other handlers.
        return mOverlayList.contains(marker);
    }
}
