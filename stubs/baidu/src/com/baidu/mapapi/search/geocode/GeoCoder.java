// Stand-in for the Baidu map SDK's GeoCoder, written for this project (not the vendor's code).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers, later on the main thread, with the address of the place of PlaceData nearest to
	 * the location.
	 */
	public void reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult(PlaceData.nearest(option.location).address);
		handler.post(() -> listener.onGetReverseGeoCodeResult(result));
	}

	/**
	 * Lets go of the listener and drops answers not yet delivered.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
