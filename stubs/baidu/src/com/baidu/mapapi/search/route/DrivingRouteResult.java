// Stand-in for the Baidu map SDK's DrivingRouteResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The routes found; an empty list (and RESULT_NOT_FOUND) when there is none.
 */
public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> routeLines;

	DrivingRouteResult(List<DrivingRouteLine> routeLines) {
		this.routeLines = routeLines;
		if (routeLines.isEmpty())
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}
}
