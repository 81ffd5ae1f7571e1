package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 高速公路气象站
 */
public class WeatherStationSdkBean extends BaseBean {

	private static final long serialVersionUID = 3120064639642359190L;

	/**
	 * 站点名称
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
	/**
	 * X坐标（经度）
	 */
	private Double x;
	/**
	 * Y坐标（纬度）
	 */
	private Double y;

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

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

}
