// Stand-in for the Baidu map SDK's DistrictResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The outline of a district as polylines; null (and RESULT_NOT_FOUND) for an unknown district.
 */
public class DistrictResult extends SearchResult {
	private final List<List<LatLng>> polylines;

	DistrictResult(List<List<LatLng>> polylines) {
		this.polylines = polylines;
		if (polylines == null)
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<List<LatLng>> getPolylines() {
		return polylines;
	}
}
