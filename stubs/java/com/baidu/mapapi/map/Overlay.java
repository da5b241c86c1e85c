// Stand-in for the Baidu map SDK's overlay: one thing added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
