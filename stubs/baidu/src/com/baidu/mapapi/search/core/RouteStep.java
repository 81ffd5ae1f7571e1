// Stand-in for the Baidu map SDK's RouteStep, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * One step of a route: metres, seconds and the points it passes.
 */
public class RouteStep {
	private int distance;
	private int duration;
	private List<LatLng> wayPoints;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public void setWayPoints(List<LatLng> wayPoints) {
		this.wayPoints = wayPoints;
	}
}
