// Stand-in for the Baidu map SDK's BikingRouteLine, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

	public static class BikingStep extends NodeStep {
	}
}
