// Stand-in for the Baidu map SDK's OnGetGeoCoderResultListener, written for this project (not the vendor's code).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
