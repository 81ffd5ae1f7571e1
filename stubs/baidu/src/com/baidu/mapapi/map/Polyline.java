// Stand-in for the Baidu map SDK's Polyline, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
	List<LatLng> points;
	int color;
	int width;
	boolean dottedLine;

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}
}
