// Stand-in for the Baidu map SDK's TransitBaseInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

/**
 * The vehicle of an intercity step: its name and the stations it leaves from and arrives at.
 */
public class TransitBaseInfo {
	private String name;
	private String departureStation;
	private String arriveStation;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartureStation() {
		return departureStation;
	}

	public void setDepartureStation(String departureStation) {
		this.departureStation = departureStation;
	}

	public String getArriveStation() {
		return arriveStation;
	}

	public void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}
}
