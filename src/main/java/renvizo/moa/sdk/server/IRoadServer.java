package renvizo.moa.sdk.server;

import com.valratra.sheep.framework.dbhelper.pagination.IPagination;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.RoadSdkBean;

/**
 * saveRoad takes separate id lists for added, updated and deleted entries alongside the bean.
 */
public interface IRoadServer {
	
	/**
	 * 获取道路列表
	 * @param type
	 * @param shape
	 * @param pagination
	 * @return
	 */
	public ResultBean<List<RoadSdkBean>> getRoadList(String type, String shape, IPagination pagination);
	
	/**
	 * 保存道路信息
	 * @param road
	 * @param addIdList 
	 * @param updateIdList 
	 * @param deleteIdList 
	 * @return
	 */
	public ResultBean<Integer> saveRoad(RoadSdkBean road, List<String> addIdList, List<String> updateIdList, List<String> deleteIdList);
	
}
