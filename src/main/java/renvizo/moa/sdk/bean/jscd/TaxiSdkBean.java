/*
 * A serializable bean for a taxi's live position: plate number, latitude and longitude.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 出租车实时位置
 */
public class TaxiSdkBean extends BaseBean {

	private static final long serialVersionUID = -3696924657747961324L;

	/**
	 * 车牌号
	 */
	private String vehicleNum;
	/**
	 * 纬度
	 */
	private Double latitude;
	/**
	 * 经度
	 */
	private Double longitude;

	public String getVehicleNum() {
		return vehicleNum;
	}

	public void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

	/**
	 * TaxiDialog unboxes both coordinates into a LatLng, so both must be set before the bean is
	 * shown there.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

}
