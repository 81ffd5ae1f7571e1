// Stand-in for the Baidu map SDK's PlaneInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

public class PlaneInfo extends TransitBaseInfo {
	private String airlines;

	public String getAirlines() {
		return airlines;
	}

	public void setAirlines(String airlines) {
		this.airlines = airlines;
	}
}
