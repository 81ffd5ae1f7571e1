/*
 * Carries one city's weather as plain strings: the city or county name, a short code, a
 * description, the temperature and the wind. Nothing is parsed or validated, so a temperature
 * keeps whatever text and unit the server sent. WeatherStationSdkBean extends this class with a
 * station's coordinates.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 城市天气
 */
public class WeatherSdkBean extends BaseBean {

	private static final long serialVersionUID = -2155044242747779381L;

	/**
	 * 城市（区县）名称
	 */
	private String city;
	/**
	 * 天气代码 sunny、cloudy、rainy…
	 */
	private String code;
	/**
	 * 天气描述
	 */
	private String weather;
	/**
	 * 温度
	 */
	private String temperature;
	/**
	 * 风向风力
	 */
	private String wind;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

}
