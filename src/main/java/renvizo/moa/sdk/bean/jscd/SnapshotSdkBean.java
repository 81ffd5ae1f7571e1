/*
 * A serializable traffic camera capture bean: picture name, road name, location description and
 * coordinates.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 电子抓拍信息
 */
public class SnapshotSdkBean extends BaseBean {

	private static final long serialVersionUID = -3470532647126757975L;

	/**
	 * 图片名称（不含扩展名）
	 */
	private String pictureName;
	/**
	 * 道路名称
	 */
	private String roadName;
	/**
	 * 抓拍位置描述
	 */
	private String roadDesc;
	/**
	 * 百度X坐标（经度）
	 */
	private Double bdPositionX;
	/**
	 * 百度Y坐标（纬度）
	 */
	private Double bdPositionY;

	/**
	 * The name has no extension, so the caller must append one before building a file name or
	 * link.
	 */
	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getRoadDesc() {
		return roadDesc;
	}

	public void setRoadDesc(String roadDesc) {
		this.roadDesc = roadDesc;
	}

	/**
	 * X is the longitude and Y is the latitude, so a map point is LatLng(getBdPositionY(),
	 * getBdPositionX()).
	 */
	public Double getBdPositionX() {
		return bdPositionX;
	}

	public void setBdPositionX(Double bdPositionX) {
		this.bdPositionX = bdPositionX;
	}

	public Double getBdPositionY() {
		return bdPositionY;
	}

	public void setBdPositionY(Double bdPositionY) {
		this.bdPositionY = bdPositionY;
	}

}
