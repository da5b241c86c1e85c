// Stand-in for the Baidu search SDK's mass-transit route line (no mass-transit search is made here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

public class MassTransitRouteLine extends RouteLine {

    MassTransitRouteLine(List<LatLng> wayPoints) {
        super(wayPoints);
    }
}
