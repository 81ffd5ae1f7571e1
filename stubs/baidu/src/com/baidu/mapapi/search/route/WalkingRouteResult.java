// Stand-in for the Baidu map SDK's WalkingRouteResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The routes found; an empty list (and RESULT_NOT_FOUND) when there is none.
 */
public class WalkingRouteResult extends SearchResult {
	private final List<WalkingRouteLine> routeLines;

	WalkingRouteResult(List<WalkingRouteLine> routeLines) {
		this.routeLines = routeLines;
		if (routeLines.isEmpty())
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}
}
