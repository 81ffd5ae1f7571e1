/*
 * Forwards weather lookups to the remote service via BaseServer.postData: station weather by
 * keyword and city weather by a list of cities. Each reply is decoded as a ResultBean holding a
 * list of beans.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;
import renvizo.moa.sdk.server.IWeatherServer;

/**
 * 天气信息
 */
public class WeatherServer extends BaseServer implements IWeatherServer {

	private static final long serialVersionUID = -1890382525569904450L;

	@Override
	public ResultBean<List<WeatherStationSdkBean>> getStationWeatherList(String keyword) {
		Map<String, Object> data = new HashMap<String, Object>();
		// The keyword is sent under 'str', the same key SnapshotServer uses, not under its
		// parameter name.
		data.put("str", keyword);
		return postData("WeatherServer.getStationWeatherList", data, new TypeReference<ResultBean<List<WeatherStationSdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<WeatherSdkBean>> getCityWeatherList(String cityList) {
		Map<String, Object> data = new HashMap<String, Object>();
		// cityList is a single String, so any separator between cities is up to the caller.
		data.put("cityList", cityList);
		return postData("WeatherServer.getCityWeatherList", data, new TypeReference<ResultBean<List<WeatherSdkBean>>>() {
		}.getType());
	}

}
