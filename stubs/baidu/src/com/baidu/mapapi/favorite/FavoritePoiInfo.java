// Stand-in for the Baidu map SDK's FavoritePoiInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.favorite;

import com.baidu.mapapi.model.LatLng;

/**
 * A favorite place. Its id is empty until FavoriteManager.add gives it one.
 */
public class FavoritePoiInfo {
	String id;
	String uid;
	String poiName;
	String addr;
	LatLng pt;

	public FavoritePoiInfo uid(String uid) {
		this.uid = uid;
		return this;
	}

	public FavoritePoiInfo poiName(String poiName) {
		this.poiName = poiName;
		return this;
	}

	public FavoritePoiInfo addr(String addr) {
		this.addr = addr;
		return this;
	}

	public FavoritePoiInfo pt(LatLng pt) {
		this.pt = pt;
		return this;
	}

	public String getID() {
		return id;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getAddr() {
		return addr;
	}

	public LatLng getPt() {
		return pt;
	}
}
