// Stand-in for the Baidu map SDK's PolylineOptions, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;
	private int color = 0xFF000000;
	private int width = 5;
	private int zIndex;
	private boolean dottedLine;

	public PolylineOptions points(List<LatLng> points) {
		// The Baidu SDK throws IllegalArgumentException when the list is null or holds fewer than
		// two points, but this stub only copies the list and checks neither.
		this.points = new ArrayList<>(points);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * Pixels.
	 */
	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public PolylineOptions dottedLine(boolean dottedLine) {
		this.dottedLine = dottedLine;
		return this;
	}

	@Override
	Overlay createOverlay() {
		Polyline line = new Polyline();
		line.points = points;
		line.color = color;
		line.width = width;
		line.zIndex = zIndex;
		line.dottedLine = dottedLine;
		return line;
	}
}
