// Stand-in for the Baidu map SDK's PoiDetailResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * The details of one place; all null (and RESULT_NOT_FOUND) for an unknown uid.
 */
public class PoiDetailResult extends SearchResult {
	private String uid;
	private String name;
	private String address;
	private LatLng location;

	PoiDetailResult(PoiInfo info) {
		if (info == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		} else {
			uid = info.uid;
			name = info.name;
			address = info.address;
			location = info.location;
		}
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
