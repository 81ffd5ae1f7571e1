/*
 * Runs one of two WeatherServer queries through BaseService: weather for a fixed set of districts,
 * or weather for all stations. Each search method only sets its action and calls start. execute
 * picks the query from the action, and callback sends the reply to the matching listener method on
 * the constructing thread. City and station replies are stored in separate fields because their
 * bean types differ.
 */
package com.valratra.jscd.service;

import android.content.Context;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;
import renvizo.moa.sdk.client.server.WeatherServer;

public class WeatherService extends BaseService {

	public static final int WEATHER_ACTION_SEARCH_CITY = 1;
	public static final int WEATHER_ACTION_SEARCH_STATION = 2;

	/**
	 * Comma-separated district names, sent as a single string to getCityWeatherList.
	 */
	private static final String DEFAULT_CITIES = "连云区,海州区,赣榆区,灌云县,东海县,灌南县";

	private OnWeatherResultListener mListener;

	private ResultBean<List<WeatherSdkBean>> mCityResult;
	private ResultBean<List<WeatherStationSdkBean>> mStationResult;

	public WeatherService(Context context) {
		super(context);
	}

	public void setListener(OnWeatherResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		WeatherServer server = new WeatherServer();
		switch (getAction()) {
		case WEATHER_ACTION_SEARCH_CITY:
			mCityResult = server.getCityWeatherList(DEFAULT_CITIES);
			break;
		case WEATHER_ACTION_SEARCH_STATION:
			// The station query passes an empty string argument.
			mStationResult = server.getStationWeatherList("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case WEATHER_ACTION_SEARCH_CITY:
				mListener.onSearchCityWeatherResult(mCityResult);
				break;
			case WEATHER_ACTION_SEARCH_STATION:
				mListener.onSearchStationWeatherResult(mStationResult);
				break;
			default:
				break;
			}
		}
	}

	public void searchCityWeather() {
		setAction(WEATHER_ACTION_SEARCH_CITY);
		start();
	}

	public void searchStationWeather() {
		setAction(WEATHER_ACTION_SEARCH_STATION);
		start();
	}

	public interface OnWeatherResultListener {

		void onSearchCityWeatherResult(ResultBean<List<WeatherSdkBean>> result);

		void onSearchStationWeatherResult(
				ResultBean<List<WeatherStationSdkBean>> result);

	}

}
