// Stand-in for the Baidu map SDK's PoiSearch, written for this project (not the vendor's code).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the places of PlaceData whose name or address contains the keyword. Results reach the
 * listener later, on the main thread.
 */
public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Places of the city, in the data's order.
	 */
	public void searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<>();
		for (PoiInfo info : PlaceData.getPlaces()) {
			if (info.city.equals(option.city) && matches(info, option.keyword))
				found.add(info);
		}
		PoiResult result = new PoiResult(found);
		handler.post(() -> listener.onGetPoiResult(result));
	}

	/**
	 * Places within the radius of the location, nearest first.
	 */
	public void searchNearby(PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<>();
		for (PoiInfo info : PlaceData.getPlaces()) {
			if (DistanceUtil.getDistance(option.location, info.location) <= option.radius
					&& matches(info, option.keyword))
				found.add(info);
		}
		found.sort(Comparator.comparingDouble(info -> DistanceUtil.getDistance(option.location, info.location)));
		PoiResult result = new PoiResult(found);
		handler.post(() -> listener.onGetPoiResult(result));
	}

	public void searchPoiDetail(PoiDetailSearchOption option) {
		PoiDetailResult result = new PoiDetailResult(PlaceData.find(option.uid));
		handler.post(() -> listener.onGetPoiDetailResult(result));
	}

	private static boolean matches(PoiInfo info, String keyword) {
		return info.name.contains(keyword) || info.address.contains(keyword);
	}

	/**
	 * Lets go of the listener and drops answers not yet delivered.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
