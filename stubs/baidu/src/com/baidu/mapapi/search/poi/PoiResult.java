// Stand-in for the Baidu map SDK's PoiResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The places a search found; an empty list (and RESULT_NOT_FOUND) when none matched.
 */
public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois;

	PoiResult(List<PoiInfo> pois) {
		this.pois = pois;
		if (pois.isEmpty())
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
