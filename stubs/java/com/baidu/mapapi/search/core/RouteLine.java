// Stand-in for the Baidu search SDK's base of planned route lines: the points of the route, from
// the start to the terminal, and its length in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine {
    private final List<LatLng> wayPoints;
    private final int distance;

    protected RouteLine(List<LatLng> wayPoints, int distance) {
        this.wayPoints = wayPoints;
        this.distance = distance;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getDistance() {
        return distance;
    }
}
