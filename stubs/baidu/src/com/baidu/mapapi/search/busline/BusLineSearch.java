// Stand-in for the Baidu map SDK's BusLineSearch, written for this project (not the vendor's code).
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks a bus line of PlaceData up by city and uid. The result reaches the listener later, on the
 * main thread.
 */
public class BusLineSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetBusLineSearchResultListener listener;

	public static BusLineSearch newInstance() {
		return new BusLineSearch();
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The line's stations, and one step whose path runs through them.
	 */
	public void searchBusLine(BusLineSearchOption option) {
		JSONObject line = null;
		for (JSONObject o : PlaceData.getBusLines().toJavaList(JSONObject.class)) {
			if (o.getString("uid").equals(option.uid) && o.getString("city").equals(option.city))
				line = o;
		}
		BusLineResult result = new BusLineResult(line == null ? null : line.getString("name"));
		if (line != null) {
			List<LatLng> path = new ArrayList<>();
			for (String uid : line.getJSONArray("stations").toJavaList(String.class)) {
				PoiInfo info = PlaceData.find(uid);
				BusLineResult.BusStation station = new BusLineResult.BusStation();
				station.setUid(info.uid);
				station.setTitle(info.name);
				station.setLocation(info.location);
				result.getStations().add(station);
				path.add(info.location);
			}
			BusLineResult.BusStep step = new BusLineResult.BusStep();
			step.setWayPoints(path);
			result.getSteps().add(step);
		}
		handler.post(() -> listener.onGetBusLineResult(result));
	}

	/**
	 * Lets go of the listener and drops answers not yet delivered.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
