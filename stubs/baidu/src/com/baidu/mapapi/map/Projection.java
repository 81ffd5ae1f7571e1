// Stand-in for the Baidu map SDK's Projection, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts between map coordinates and view pixels for one map status (Web Mercator: the world
 * is 256 dp wide at zoom 0 and doubles with each zoom level).
 */
public class Projection {
	private final double centerX, centerY, worldSize;
	private final int width, height;

	Projection(LatLng target, float zoom, int width, int height, float density) {
		worldSize = worldSize(zoom, density);
		centerX = mercatorX(target.longitude) * worldSize;
		centerY = mercatorY(target.latitude) * worldSize;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng point) {
		return new Point((int) Math.round(mercatorX(point.longitude) * worldSize - centerX + width / 2.0),
				(int) Math.round(mercatorY(point.latitude) * worldSize - centerY + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = (point.x - width / 2.0 + centerX) / worldSize;
		double y = (point.y - height / 2.0 + centerY) / worldSize;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(lat, x * 360 - 180);
	}

	static double worldSize(float zoom, float density) {
		return 256 * density * Math.pow(2, zoom);
	}

	/** Longitude as a fraction of the world's width, 0 at 180°W. */
	static double mercatorX(double lng) {
		return (lng + 180) / 360;
	}

	/** Latitude as a fraction of the world's height, 0 at the top. */
	static double mercatorY(double lat) {
		double phi = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
	}
}
