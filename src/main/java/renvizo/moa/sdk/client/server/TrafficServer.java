/*
 * Fetches traffic events by posting a category, a road name and up to three points to the
 * TrafficServer.getTrafficList operation through BaseServer.postData, returning a ResultBean of
 * TrafficSdkBean items.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;
import renvizo.moa.sdk.server.ITrafficServer;

/**
 * 路况事件
 */
public class TrafficServer extends BaseServer implements ITrafficServer {

	private static final long serialVersionUID = 7309915863357012470L;

	/**
	 * type 为事件大类（空为全部）；点均为 "经度,纬度"，空则不限范围。
	 */
	@Override
	public ResultBean<List<TrafficSdkBean>> getTrafficList(String type, String roadName, String cenPoint, String minPoint,
			String maxPoint) {
		// Each point travels as a single "lng,lat" string, unlike the separate X and Y keys of the
		// facility and taxi queries; a centre could be "119.165755,34.596162".
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("roadName", roadName);
		data.put("cenPoint", cenPoint);
		data.put("minPoint", minPoint);
		data.put("maxPoint", maxPoint);
		return postData("TrafficServer.getTrafficList", data, new TypeReference<ResultBean<List<TrafficSdkBean>>>() {
		}.getType());
	}

}
