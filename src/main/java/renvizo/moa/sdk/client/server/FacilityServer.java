/*
 * Queries facilities by type, keyword and a longitude-latitude box through BaseServer.postData.
 * Both public methods build the same six-key map with getData. The self variant adds the person's
 * position under personX and personY and names a different operation, so the two requests differ
 * only in those keys and in the method name.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;
import renvizo.moa.sdk.server.IFacilityServer;

/**
 * 市政设施查询
 */
public class FacilityServer extends BaseServer implements IFacilityServer {

	private static final long serialVersionUID = 5530187416207735983L;

	/**
	 * type 为设施类型名（如 navi_jiayouzhan），keyword 匹配名称或地址；X 为经度，Y 为纬度，空串表示不限。
	 */
	@Override
	public ResultBean<List<FacilitySdkBean>> getFacilityList(String type, String keyword, String minX, String minY,
			String maxX, String maxY) {
		return postData("FacilityServer.getFacilityList", getData(type, keyword, minX, minY, maxX, maxY),
				new TypeReference<ResultBean<List<FacilitySdkBean>>>() {
				}.getType());
	}

	/**
	 * 同 getFacilityList，结果按与 (personX, personY) 的距离由近到远排列。
	 */
	@Override
	public ResultBean<List<FacilitySdkBean>> getFacilitySelfList(String type, String keyword, String minX, String minY,
			String maxX, String maxY, String personX, String personY) {
		// Reusing getData keeps the box keys identical for both operations, so renaming a key
		// there changes both requests.
		Map<String, Object> data = getData(type, keyword, minX, minY, maxX, maxY);
		data.put("personX", personX);
		data.put("personY", personY);
		return postData("FacilityServer.getFacilitySelfList", data, new TypeReference<ResultBean<List<FacilitySdkBean>>>() {
		}.getType());
	}

	/**
	 * Puts each argument under its own name without conversion, so the coordinates stay exactly
	 * the strings the caller gave.
	 */
	private Map<String, Object> getData(String type, String keyword, String minX, String minY, String maxX, String maxY) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("keyword", keyword);
		data.put("minX", minX);
		data.put("minY", minY);
		data.put("maxX", maxX);
		data.put("maxY", maxY);
		return data;
	}

}
