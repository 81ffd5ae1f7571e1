// Stand-in for the Baidu map SDK's MapStatusUpdate, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change of the map status: a new centre and/or zoom, or an area to fit into the view.
 * A null centre or a NaN zoom leaves that part as it is.
 */
public class MapStatusUpdate {
	final LatLng target;
	final float zoom;
	final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}
}
