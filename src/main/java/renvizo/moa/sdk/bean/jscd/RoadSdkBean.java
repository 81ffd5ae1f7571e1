/*
 * Adds no fields. Only BaseBean's result code and description are carried.
 */
package renvizo.moa.sdk.bean.jscd;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 道路信息
 */
public class RoadSdkBean extends BaseBean {

	private static final long serialVersionUID = -3521289658049934810L;

}
