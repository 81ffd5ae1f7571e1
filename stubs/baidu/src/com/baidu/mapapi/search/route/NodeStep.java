// Stand-in for the Baidu map SDK's NodeStep, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * The part the driving, walking, biking and transit steps share: where the step is entered and
 * left, its heading (degrees clockwise from north) and its instruction text.
 */
abstract class NodeStep extends RouteStep {
	RouteNode entrance;
	RouteNode exit;
	int direction;
	String instructions;

	public RouteNode getEntrance() {
		return entrance;
	}

	public RouteNode getExit() {
		return exit;
	}

	public int getDirection() {
		return direction;
	}

	public String getInstructions() {
		return instructions;
	}
}
