// Stand-in for the Baidu map SDK's Overlay, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

/**
 * Something drawn on a BaiduMap, returned by BaiduMap.addOverlay.
 */
public abstract class Overlay {
	BaiduMap map;
	int zIndex;

	/**
	 * Takes the overlay off its map. Removing it twice, or after BaiduMap.clear, does nothing.
	 */
	public void remove() {
		map.removeOverlay(this);
	}
}
