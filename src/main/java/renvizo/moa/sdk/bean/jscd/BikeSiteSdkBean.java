/*
 * A serializable public bike station bean with an id, name, operator and coordinates stored as x
 * and y.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 公共自行车站点
 */
public class BikeSiteSdkBean extends BaseBean {

	private static final long serialVersionUID = -3720958657989204912L;

	/**
	 * 站点ID
	 */
	private String id;
	/**
	 * 站点名称
	 */
	private String name;
	/**
	 * 运营单位
	 */
	private String company;
	/**
	 * X坐标（经度）
	 */
	private Double x;
	/**
	 * Y坐标（纬度）
	 */
	private Double y;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * x is the longitude, so a map point is built as LatLng(getY(), getX()), with the latitude
	 * first.
	 */
	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	/**
	 * A boxed Double, so a station without a position returns null. Check it before unboxing.
	 */
	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

}
