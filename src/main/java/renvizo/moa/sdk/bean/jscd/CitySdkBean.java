/*
 * A serializable bean for a city, airport or station: a code, a name and a route or trip count.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 城市、机场或车站
 */
public class CitySdkBean extends BaseBean {

	private static final long serialVersionUID = -2875293200062377941L;

	/**
	 * 代码（机场三字码或车站代码）
	 */
	private String code;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 航线或班次数量
	 */
	private Integer count;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The count is a boxed Integer, so an absent count stays null rather than 0.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

}
