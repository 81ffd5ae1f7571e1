// Stand-in for the Baidu map SDK's DistrictSearch, written for this project (not the vendor's code).
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;

import java.util.Collections;
import java.util.List;

public class DistrictSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetDistricSearchResultListener listener;

	public static DistrictSearch newInstance() {
		return new DistrictSearch();
	}

	public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers, later on the main thread, with the outline PlaceData has under the district name in
	 * the named city.
	 */
	public void searchDistrict(DistrictSearchOption option) {
		List<LatLng> outline = PlaceData.getOutline(option.cityName, option.districtName);
		DistrictResult result = new DistrictResult(outline == null ? null : Collections.singletonList(outline));
		handler.post(() -> listener.onGetDistrictResult(result));
	}

	/**
	 * Lets go of the listener and drops answers not yet delivered.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
