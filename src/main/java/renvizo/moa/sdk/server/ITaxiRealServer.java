/*
 * Declares one query returning TaxiSdkBean entries in a ResultBean for a city code and the
 * cenPoint, minPoint and maxPoint strings.
 */
package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;

public interface ITaxiRealServer {
	
	public ResultBean<List<TaxiSdkBean>> getTaxiRealList(String cityCode, String cenPoint, String minPoint, String maxPoint);
	
}
