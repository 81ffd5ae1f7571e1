// Stand-in for the Baidu location SDK's BDLocation, written for this project (not the vendor's code).
package com.baidu.location;

/**
 * One location report of LocationClient.
 */
public class BDLocation {
	/** A fix from the device. */
	public static final int TypeGpsLocation = 61;
	/** No fix could be had (no provider has one, or no permission). */
	public static final int TypeServerError = 167;

	int locType;
	double latitude;
	double longitude;
	float radius;
	String city;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}
}
