/*
 * Describes one municipal facility point of interest as a flat bean: identity and tags, update
 * time, geometry (shape text, shape type, x and y), administrative area names, and descriptive
 * attributes such as address, phone, water level, managing unit and image link. Each property is a
 * private field with a plain getter and setter and no validation, so any value, including null, is
 * stored as given. Coordinates and shape type are boxed, so a missing value stays null rather than
 * becoming zero.
 */
package renvizo.moa.sdk.bean.jscd;

import java.util.Date;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 市政设施POI对象
 */
public class FacilitySdkBean extends BaseBean {

	/**
	 * Fixed serial id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -158891824369692932L;

	/**
	 * 唯一ID
	 */
	private String gid;
	/**
	 * 类别（标签）
	 */
	private String tags;
	/**
	 * 更新时间
	 */
	private Date updateTime;
	/**
	 * 图形的具体像素值点
	 */
	private String shape;
	/**
	 * 表名称
	 */
	private String tablename;
	/**
	 * 省名称
	 */
	private String provinceb;
	/**
	 * 城市名称
	 */
	private String cityb;
	/**
	 * 区县名称
	 */
	private String countydist;
	/**
	 * 街道名称
	 */
	private String townb;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 重要属性
	 */
	private String keyattr;
	/**
	 * 地址
	 */
	private String addr;
	/**
	 * 电话
	 */
	private String tel;
	/**
	 * 品牌词
	 */
	private String pinpaici;
	/**
	 * 地标
	 */
	private String geocode;
	/**
	 * 水位
	 */
	private String shuiwei;
	/**
	 * 管理单位
	 */
	private String guanlidanwei;
	/**
	 * 建成时间
	 */
	private String jianchengshijian;
	/**
	 * 详情 详细
	 */
	private String xiangqing;
	/**
	 * 图片链接
	 */
	private String imgurl;
	/**
	 * 地图扩展值
	 */
	private String infos;
	/**
	 * 图形类型
	 */
	private Integer shapeType;
	/**
	 * X坐标
	 */
	private Double x;
	/**
	 * Y坐标
	 */
	private Double y;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * updateTime is the only Date property; other time values, such as the completion time, are
	 * held as free text.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getProvinceb() {
		return provinceb;
	}

	public void setProvinceb(String provinceb) {
		this.provinceb = provinceb;
	}

	public String getCityb() {
		return cityb;
	}

	public void setCityb(String cityb) {
		this.cityb = cityb;
	}

	public String getCountydist() {
		return countydist;
	}

	public void setCountydist(String countydist) {
		this.countydist = countydist;
	}

	public String getTownb() {
		return townb;
	}

	public void setTownb(String townb) {
		this.townb = townb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeyattr() {
		return keyattr;
	}

	public void setKeyattr(String keyattr) {
		this.keyattr = keyattr;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPinpaici() {
		return pinpaici;
	}

	public void setPinpaici(String pinpaici) {
		this.pinpaici = pinpaici;
	}

	public String getGeocode() {
		return geocode;
	}

	public void setGeocode(String geocode) {
		this.geocode = geocode;
	}

	public String getShuiwei() {
		return shuiwei;
	}

	public void setShuiwei(String shuiwei) {
		this.shuiwei = shuiwei;
	}

	public String getGuanlidanwei() {
		return guanlidanwei;
	}

	public void setGuanlidanwei(String guanlidanwei) {
		this.guanlidanwei = guanlidanwei;
	}

	public String getJianchengshijian() {
		return jianchengshijian;
	}

	/**
	 * jianchengshijian is a String, so no date format is enforced on it.
	 */
	public void setJianchengshijian(String jianchengshijian) {
		this.jianchengshijian = jianchengshijian;
	}

	public String getXiangqing() {
		return xiangqing;
	}

	public void setXiangqing(String xiangqing) {
		this.xiangqing = xiangqing;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * x and y are Double objects: a facility without coordinates returns null, and assigning the
	 * getter to a primitive double would then throw NullPointerException.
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

	public String getInfos() {
		return infos;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	/**
	 * shapeType is boxed as well, so it returns null when unset and the same unboxing case
	 * applies.
	 */
	public Integer getShapeType() {
		return shapeType;
	}

	public void setShapeType(Integer shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * shape holds the geometry as text to be read together with shapeType; the bean neither parses
	 * nor checks it.
	 */
	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

}
