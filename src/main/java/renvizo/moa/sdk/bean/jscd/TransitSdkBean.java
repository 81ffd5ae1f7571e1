/*
 * Holds one transit stop as the server returns it: a name, an address text that the field comment
 * says lists the lines through the stop separated by semicolons, and a nested Location whose
 * latitude and longitude are kept as strings. Callers fill and read it only through the getters
 * and setters, and nothing here parses or checks the values.
 */
package renvizo.moa.sdk.bean.jscd;

import java.io.Serializable;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 公交站点信息
 */
public class TransitSdkBean extends BaseBean {

	private static final long serialVersionUID = 2183305524791644632L;

	/**
	 * 站点名称
	 */
	private String name;
	/**
	 * 地址（经过该站的线路，以分号分隔）
	 */
	private String address;
	/**
	 * 站点坐标
	 */
	private Location location;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * 坐标，经纬度均为字符串
	 */
	public static class Location implements Serializable {

		private static final long serialVersionUID = -5263004877921316578L;

		/**
		 * 纬度
		 */
		private String lat;
		/**
		 * 经度
		 */
		private String lng;

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

	}

}
