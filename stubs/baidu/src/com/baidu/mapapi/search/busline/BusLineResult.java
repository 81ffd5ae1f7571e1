// Stand-in for the Baidu map SDK's BusLineResult, written for this project (not the vendor's code).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus line: its stations in riding order and the steps of its path. Both lists are empty (and
 * error is RESULT_NOT_FOUND) when the line is unknown.
 */
public class BusLineResult extends SearchResult {
	private final List<BusStation> stations = new ArrayList<>();
	private final List<BusStep> steps = new ArrayList<>();

	BusLineResult(String busLineName) {
		if (busLineName == null)
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public List<BusStation> getStations() {
		return stations;
	}

	public List<BusStep> getSteps() {
		return steps;
	}

	public static class BusStation extends RouteNode {
	}

	public static class BusStep extends RouteStep {
	}
}
