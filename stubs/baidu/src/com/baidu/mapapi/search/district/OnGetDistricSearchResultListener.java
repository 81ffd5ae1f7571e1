// Stand-in for the Baidu map SDK's OnGetDistricSearchResultListener, written for this project (not the vendor's code).
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
	void onGetDistrictResult(DistrictResult result);
}
