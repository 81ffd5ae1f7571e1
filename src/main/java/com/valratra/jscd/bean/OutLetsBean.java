/*
 * Holds an outlet's name and an optional facility type. The one-argument constructor leaves the
 * type null.
 */
package com.valratra.jscd.bean;

/**
 * 服务网点：有设施类型的按类型查设施，没有的按名称搜索POI。
 *
 */
public class OutLetsBean {

	private String name;
	private FacilityType type;

	public OutLetsBean(String name) {
		this(name, null);
	}

	public OutLetsBean(String name, FacilityType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public FacilityType getType() {
		return type;
	}
}
