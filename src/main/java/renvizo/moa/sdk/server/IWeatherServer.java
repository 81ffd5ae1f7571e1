/*
 * Declares two lookups keyed by a city code, both returning lists wrapped in ResultBean. One
 * returns WeatherSdkBean entries and the other WeatherStationSdkBean entries.
 */
package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;

public interface IWeatherServer {
	
	public ResultBean<List<WeatherSdkBean>> getCityWeatherList(String cityCode);
	
	public ResultBean<List<WeatherStationSdkBean>> getStationWeatherList(String cityCode);
	
}
