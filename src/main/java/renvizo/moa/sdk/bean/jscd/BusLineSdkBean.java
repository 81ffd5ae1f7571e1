package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 公交站点距离信息<br>
 * 公交路线站点距离信息
 */
public class BusLineSdkBean extends BaseBean {
	
	private static final long serialVersionUID = 5257543710515099387L;
	
	/**
	* 剩余距离(米)
	*/
	private String remain_dist;

	/**
	* 剩余站数
	*/
	private Integer remain_stops;

	/**
	 * @return the remain_dist
	 */
	public String getRemain_dist() {
		// remain_dist is a string in metres, while remain_stops is a boxed Integer. Either may be
		// null, so unboxing remain_stops without a check throws.
		return remain_dist;
	}

	/**
	 * @param remain_dist the remain_dist to set
	 */
	public void setRemain_dist(String remain_dist) {
		this.remain_dist = remain_dist;
	}

	/**
	 * @return the remain_stops
	 */
	public Integer getRemain_stops() {
		return remain_stops;
	}

	/**
	 * @param remain_stops the remain_stops to set
	 */
	public void setRemain_stops(Integer remain_stops) {
		this.remain_stops = remain_stops;
	}
	
}
