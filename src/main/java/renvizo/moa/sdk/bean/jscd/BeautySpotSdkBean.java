/*
 * A serializable scenic-spot bean with an id, name, location name, address and coordinates. The
 * coordinates are boxed Doubles, so a spot without a position keeps them null instead of 0.0.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 风景区信息
 */
public class BeautySpotSdkBean extends BaseBean {

	/**
	 * A fixed UID keeps serialized spots compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 2671521945691753783L;

	/**
	 * 景区ID
	 */
	private String scenicsId;
	/**
	 * 景区名称
	 */
	private String scenicsname;
	/**
	 * 所在位置名称
	 */
	private String locationName;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 纬度
	 */
	private Double latitude;
	/**
	 * 经度
	 */
	private Double longitude;

	public String getScenicsId() {
		return scenicsId;
	}

	public void setScenicsId(String scenicsId) {
		this.scenicsId = scenicsId;
	}

	public String getScenicsname() {
		return scenicsname;
	}

	public void setScenicsname(String scenicsname) {
		this.scenicsname = scenicsname;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * May be null. Check both latitude and longitude before unboxing them into a map point.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * The longitude pairs with getLatitude. Swapping the two places the spot far from its real
	 * position.
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

}
