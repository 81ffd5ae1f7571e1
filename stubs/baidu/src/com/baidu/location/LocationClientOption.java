// Stand-in for the Baidu location SDK's LocationClientOption, written for this project (not the vendor's code).
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	boolean needAddress;
	String coorType;
	int scanSpan;

	/** Whether the GPS fix is tried before the network one. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Whether reports carry the city. */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/** Kept as given: the stand-in reports the device's coordinates unconverted. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between reports; below 1000 there is a single report per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
