/*
 * A serializable popular-route bean with departure and arrival codes, their names, and a flight
 * count.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 热门航线
 */
public class HotCitySdkBean extends BaseBean {

	private static final long serialVersionUID = -172237242060633201L;

	/**
	 * 出发城市三字码
	 */
	private String depCode;
	/**
	 * 出发城市
	 */
	private String depName;
	/**
	 * 到达城市三字码
	 */
	private String arrCode;
	/**
	 * 到达城市
	 */
	private String arrName;
	/**
	 * 航班数量
	 */
	private Integer count;

	/**
	 * Each code pairs with the name of the same direction, depCode with depName and arrCode with
	 * arrName.
	 */
	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getArrCode() {
		return arrCode;
	}

	public void setArrCode(String arrCode) {
		this.arrCode = arrCode;
	}

	public String getArrName() {
		return arrName;
	}

	public void setArrName(String arrName) {
		this.arrName = arrName;
	}

	/**
	 * The count is a boxed Integer, so a missing count is null and must be checked before
	 * unboxing.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

}
