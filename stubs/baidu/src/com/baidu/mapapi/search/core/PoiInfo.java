// Stand-in for the Baidu map SDK's PoiInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a search.
 */
public class PoiInfo {
	public String uid;
	public String name;
	public String address;
	public String city;
	public LatLng location;
	public POITYPE type;

	public enum POITYPE {
		POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
	}
}
