// Stand-in for the Baidu map SDK's OnGetBusLineSearchResultListener, written for this project (not the vendor's code).
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
	void onGetBusLineResult(BusLineResult result);
}
