/*
 * Adds a station's position to the city weather fields, with x as longitude and y as latitude,
 * boxed so either can be null when absent.
 */
package renvizo.moa.sdk.bean.jscd;

/**
 * 高速公路气象站：城市天气的各项，加上站点坐标
 */
public class WeatherStationSdkBean extends WeatherSdkBean {

	private static final long serialVersionUID = 3120064639642359190L;

	/**
	 * X坐标（经度）
	 */
	private Double x;
	/**
	 * Y坐标（纬度）
	 */
	private Double y;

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
