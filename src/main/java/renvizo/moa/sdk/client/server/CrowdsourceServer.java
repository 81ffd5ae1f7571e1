/*
 * Sends a crowdsourced record to the remote operation 'CrowdsourceServer.updateCrowdsource'
 * through BaseServer.postData; the anonymous TypeReference subclass captures the full generic type
 * ResultBean<Integer>, which erasure would otherwise lose.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;
import renvizo.moa.sdk.server.ICrowdsourceServer;

public class CrowdsourceServer extends BaseServer implements ICrowdsourceServer {

	private static final long serialVersionUID = 501490386944768249L;

	@Override
	public ResultBean<Integer> updateCrowdsource(CrowdsourceSdkBean crowdsourceSdkBean) {
		return postData("CrowdsourceServer.updateCrowdsource", crowdsourceSdkBean, new TypeReference<ResultBean<Integer>>() {
		}.getType());
	}

}
