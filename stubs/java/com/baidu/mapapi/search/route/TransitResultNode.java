// Stand-in for the Baidu search SDK's start or end node of a transit result.
package com.baidu.mapapi.search.route;

public class TransitResultNode {
    private int cityId;

    public int getCityId() {
        return cityId;
    }
}
