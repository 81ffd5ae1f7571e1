/*
 * Declares one query returning TrafficSdkBean entries in a ResultBean for an ocrcode, a road name
 * and the cenPoint, minPoint and maxPoint strings.
 */
package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;

public interface ITrafficServer {
	
	public ResultBean<List<TrafficSdkBean>> getTrafficList(String ocrcode, String roadName, String cenPoint, String minPoint, String maxPoint);
	
}
