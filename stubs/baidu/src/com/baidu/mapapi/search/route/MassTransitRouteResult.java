// Stand-in for the Baidu map SDK's MassTransitRouteResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The routes found; an empty list (and RESULT_NOT_FOUND) when there is none.
 */
public class MassTransitRouteResult extends SearchResult {
	private final List<MassTransitRouteLine> routeLines;

	MassTransitRouteResult(List<MassTransitRouteLine> routeLines) {
		this.routeLines = routeLines;
		if (routeLines.isEmpty())
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<MassTransitRouteLine> getRouteLines() {
		return routeLines;
	}
}
