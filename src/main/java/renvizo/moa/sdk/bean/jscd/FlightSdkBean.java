/*
 * A serializable flight bean: flight number, departure and arrival airport codes, flight date,
 * scheduled times and status. Every field is a String, so no parsing happens here.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 航班信息
 */
public class FlightSdkBean extends BaseBean {

	private static final long serialVersionUID = 3102228744887297882L;

	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 出发机场三字码
	 */
	private String depCode;
	/**
	 * 到达机场三字码
	 */
	private String arrCode;
	/**
	 * 航班日期 yyyy-MM-dd
	 */
	private String flightDate;
	/**
	 * 计划起飞时间
	 */
	private String depTime;
	/**
	 * 计划到达时间
	 */
	private String arrTime;
	/**
	 * 航班状态
	 */
	private String state;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getArrCode() {
		return arrCode;
	}

	public void setArrCode(String arrCode) {
		this.arrCode = arrCode;
	}

	/**
	 * The fixed yyyy-MM-dd form is zero-padded, so sorting these strings as text orders flights by
	 * date.
	 */
	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	/**
	 * The scheduled times are plain strings. Comparing or calculating with them requires parsing
	 * them first.
	 */
	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	/**
	 * The state is free text from the source and is not mapped to any fixed set here.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
