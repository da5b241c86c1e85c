// Stand-in for the Baidu map SDK's base of the things that can be added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
