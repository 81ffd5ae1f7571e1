/*
 * Declares one lookup that returns BeautySpotSdkBean entries in a ResultBean for a city code.
 */
package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;

public interface IBeautySpotServer {
	
	public ResultBean<List<BeautySpotSdkBean>> getBeautySpotList(String cityCode);
}
