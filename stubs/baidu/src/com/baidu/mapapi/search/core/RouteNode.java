// Stand-in for the Baidu map SDK's RouteNode, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A point of a route: its start, end, a step's entrance or exit, or a station.
 */
public class RouteNode {
	private LatLng location;
	private String title;
	private String uid;

	public static RouteNode location(LatLng location) {
		RouteNode node = new RouteNode();
		node.location = location;
		return node;
	}

	public LatLng getLocation() {
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
