// Stand-in for the Baidu map SDK's OverlayOptions, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay turns it into one.
 */
public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
