// Stand-in for the Baidu map SDK's VehicleInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

/**
 * The bus or subway line a transit step rides.
 */
public class VehicleInfo {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
