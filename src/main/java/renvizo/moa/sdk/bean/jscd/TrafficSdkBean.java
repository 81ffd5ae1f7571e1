/*
 * A serializable traffic event bean: event category, type code, road name, description and
 * coordinates. TrafficDialog shows the road name and the description.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 路况事件
 */
public class TrafficSdkBean extends BaseBean {

	private static final long serialVersionUID = -533446135244924212L;

	/**
	 * 事件大类 CITYACCIDENT、CITYCONSTRUCTION、INTERCITYACCIDENT、INTERCITYCONSTRUCTION
	 */
	private String ocrcode;
	/**
	 * 事件类型代码（决定图标）
	 */
	private String type;
	/**
	 * 道路名称
	 */
	private String roadName;
	/**
	 * 事件描述
	 */
	private String content;
	/**
	 * X坐标（经度）
	 */
	private Double x;
	/**
	 * Y坐标（纬度）
	 */
	private Double y;

	/**
	 * The category is one of the values listed on the field, and it is compared as text.
	 */
	public String getOcrcode() {
		return ocrcode;
	}

	public void setOcrcode(String ocrcode) {
		this.ocrcode = ocrcode;
	}

	/**
	 * The type code selects the event's icon, so a code with no matching icon depends on how the
	 * icon lookup handles unknown values.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * x is the longitude and y is the latitude, so a map point is LatLng(getY(), getX()).
	 */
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
