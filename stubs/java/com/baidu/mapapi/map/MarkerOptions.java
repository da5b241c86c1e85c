// Stand-in for the Baidu map SDK's marker description. The stand-in map draws a marker as a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The icon is ignored here, unlike the Baidu SDK.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
