// Stand-in for the Baidu map SDK's BikingRouteResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The routes found; an empty list (and RESULT_NOT_FOUND) when there is none.
 */
public class BikingRouteResult extends SearchResult {
	private final List<BikingRouteLine> routeLines;

	BikingRouteResult(List<BikingRouteLine> routeLines) {
		this.routeLines = routeLines;
		if (routeLines.isEmpty())
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<BikingRouteLine> getRouteLines() {
		return routeLines;
	}
}
