/*
 * Declares one update that takes a CrowdsourceSdkBean and returns an Integer wrapped in
 * ResultBean.
 */
package renvizo.moa.sdk.server;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;

public interface ICrowdsourceServer {
	
	public ResultBean<Integer> updateCrowdsource(CrowdsourceSdkBean jsddCrowdsource);
	
}
