/*
 * Client proxy for transit queries: route search between two places, bus lines at a stop, and
 * stops near a location. Each method maps its arguments to keys of the same name and calls
 * BaseServer.postData with 'TransitServer.method' and a TypeReference naming the ResultBean
 * payload.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;
import renvizo.moa.sdk.server.ITransitServer;

/**
 * 交通服务实现
 */
public class TransitServer extends BaseServer implements ITransitServer {

	private static final long serialVersionUID = 4425886760930321218L;

	@Override
	public ResultBean<String> search(String origin, String destination, String origin_region, String destination_region, int tactics_incity,
			int tactics_intercity) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("origin", origin);
		data.put("destination", destination);
		data.put("origin_region", origin_region);
		data.put("destination_region", destination_region);
		// The two tactics ints are boxed into the map unchecked, and the route result comes back
		// as one String rather than as beans.
		data.put("tactics_incity", tactics_incity);
		data.put("tactics_intercity", tactics_intercity);
		return postData("TransitServer.search", data, new TypeReference<ResultBean<String>>() {}.getType());
	}

	@Override
	public ResultBean<List<BusInfoSdkBean>> busSearch(String city, String stop, String line) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("city", city);
		data.put("stop", stop);
		data.put("line", line);
		return postData("TransitServer.busSearch", data, new TypeReference<ResultBean<List<BusInfoSdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<TransitSdkBean>> busStopSearch(String location) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("location", location);
		return postData("TransitServer.busStopSearch", data, new TypeReference<ResultBean<List<TransitSdkBean>>>() {
		}.getType());
	}

}
