// Stand-in for the Baidu search SDK's mass-transit route result (no mass-transit search is made
// here, so none is ever delivered).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteResult extends SearchResult {
    private final List<MassTransitRouteLine> routeLines = new ArrayList<>();
    private final TransitResultNode origin = new TransitResultNode();
    private final TransitResultNode destination = new TransitResultNode();

    public List<MassTransitRouteLine> getRouteLines() {
        return routeLines;
    }

    public TransitResultNode getOrigin() {
        return origin;
    }

    public TransitResultNode getDestination() {
        return destination;
    }

    public Object getSuggestAddrInfo() {
        return null;
    }
}
