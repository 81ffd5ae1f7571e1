/*
 * A serializable crowdsourced correction report. It carries a place's name, address and
 * coordinates, an error type, a description and a contact.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 众包纠错信息
 */
public class CrowdsourceSdkBean extends BaseBean {

	private static final long serialVersionUID = -651203574895259915L;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * X坐标（经度）
	 */
	private Double x;
	/**
	 * Y坐标（纬度）
	 */
	private Double y;
	/**
	 * 错误类型 1：不存在 2：位置错误 3：信息错误
	 */
	private String descType;
	/**
	 * 详细描述
	 */
	private String descInfo;
	/**
	 * 联系人
	 */
	private String linkman;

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

	public Double getX() {
		return x;
	}

	/**
	 * x is the longitude and y is the latitude, so a map point is LatLng(y, x).
	 */
	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	/**
	 * The error type is text, not a number, so compare it with strings such as "2" and not with
	 * the int 2.
	 */
	public String getDescType() {
		return descType;
	}

	public void setDescType(String descType) {
		this.descType = descType;
	}

	public String getDescInfo() {
		return descInfo;
	}

	public void setDescInfo(String descInfo) {
		this.descInfo = descInfo;
	}

	public String getLinkman() {
		return linkman;
	}

	/**
	 * All values are stored exactly as given. Nothing is trimmed or checked, so empty reports are
	 * possible unless the caller validates them.
	 */
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

}
