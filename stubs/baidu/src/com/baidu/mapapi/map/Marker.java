// Stand-in for the Baidu map SDK's Marker, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	LatLng position;
	BitmapDescriptor icon;
	String title;
	Bundle extraInfo;
	float anchorX, anchorY;
	float rotate;

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.redraw();
	}

	public String getTitle() {
		return title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
