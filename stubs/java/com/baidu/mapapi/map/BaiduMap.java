// Stand-in for the Baidu map SDK's map controller: it keeps the added overlays and the visible
// area, and its MapView draws them.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    final List<Overlay> overlays = new ArrayList<>();
    LatLngBounds bounds;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions
                ? new Marker((MarkerOptions) options) : new Overlay(options);
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        mapView.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        bounds = update.bounds;
        mapView.invalidate();
    }

    /**
     * The listener is ignored here. The Baidu SDK calls it when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
