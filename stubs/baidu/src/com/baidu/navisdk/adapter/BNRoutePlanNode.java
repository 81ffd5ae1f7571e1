// Stand-in for the Baidu navigation SDK's BNRoutePlanNode, written for this project (not the vendor's code).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

/**
 * A start or end point of a navigation.
 */
public class BNRoutePlanNode implements Serializable {
	private final double longitude;
	private final double latitude;
	private final String name;
	private final String description;
	private final CoordinateType coordinateType;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.description = description;
		this.coordinateType = coordinateType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public enum CoordinateType {
		BD09LL
	}
}
