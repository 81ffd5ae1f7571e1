/*
 * Turns a list of weather stations into map markers and handles taps on them. getOverlay hands out
 * one shared instance, so a result and listener set earlier stay in place for later callers.
 * getOverlayOptions builds one marker per station and stores the station bean in the marker's
 * extra Bundle. onMarkerClick reads that bean back, swaps in the selected icon and passes the
 * station to the listener. The selection state lastMarker and lastIcon, and the marker list
 * mOverlayList, are inherited from BaseOverlay.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.utils.IconUtils;

import java.util.ArrayList;
import java.util.List;

import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;

public class WeatherStationOverlay extends BaseOverlay {

	/**
	 * Bundle key under which each marker carries its station; onMarkerClick reads the station back
	 * with the same key.
	 */
	private static final String PARAM_WEATHER_STATION_BEAN = "param_weather_station_bean";

	private static WeatherStationOverlay mWeatherStationOverlay;

	private List<WeatherStationSdkBean> mResult;

	private OnWeatherStationListener mListener;

	private WeatherStationOverlay() {

	}

	public static WeatherStationOverlay getOverlay() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (mWeatherStationOverlay == null) {
			mWeatherStationOverlay = new WeatherStationOverlay();
		}
		return mWeatherStationOverlay;
	}

	public void setResult(List<WeatherStationSdkBean> result) {
		mResult = result;
	}

	public void setListener(OnWeatherStationListener listener) {
		mListener = listener;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> list = null;
		// A null or empty result gives null rather than an empty list.
		if (mResult == null || mResult.size() == 0) {
			return null;
		}
		list = new ArrayList<OverlayOptions>();
		for (WeatherStationSdkBean station : mResult) {
			MarkerOptions marker = new MarkerOptions();
			marker.title(station.getCity());
			marker.icon(IconUtils.getWeatherIcon(station.getCode()));
			// LatLng takes latitude first, so the station's Y is used as latitude and its X as
			// longitude.
			marker.position(new LatLng(station.getY(), station.getX()));
			Bundle bundle = new Bundle();
			bundle.putSerializable(PARAM_WEATHER_STATION_BEAN, station);
			marker.extraInfo(bundle);
			list.add(marker);
		}
		return list;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only markers that belong to this overlay are handled, and only when a listener is set;
		// otherwise the method returns false.
		if (mOverlayList.contains(marker) && mListener != null) {
			// Puts the previous marker's normal icon back first, so only one marker shows the
			// selected icon at a time.
			if (lastMarker != null) {
				lastMarker.setIcon(lastIcon);
			}
			lastMarker = marker;
			lastIcon = marker.getIcon();
			WeatherStationSdkBean station = (WeatherStationSdkBean) marker
					.getExtraInfo().get(PARAM_WEATHER_STATION_BEAN);
			marker.setIcon(IconUtils.getWeatherIconSelected(station.getCode()));
			return mListener.onClick(station);
		}
		return false;
	}
	
	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}

	public interface OnWeatherStationListener {

		boolean onClick(WeatherStationSdkBean weatherStationBean);

	}

}
