/*
 * Fetches real-time taxi positions inside a longitude-latitude box. The four bounds are posted as
 * given to the TaxiRealServer.getTaxiRealList operation through BaseServer.postData, and its
 * ResultBean of TaxiSdkBean items is returned.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;
import renvizo.moa.sdk.server.ITaxiRealServer;

/**
 * 出租车实时位置
 */
public class TaxiRealServer extends BaseServer implements ITaxiRealServer {

	private static final long serialVersionUID = -2214735820948163104L;

	/**
	 * X 为经度，Y 为纬度；空串表示不限范围。
	 */
	@Override
	public ResultBean<List<TaxiSdkBean>> getTaxiRealList(String minX, String minY, String maxX, String maxY) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("minX", minX);
		data.put("minY", minY);
		data.put("maxX", maxX);
		data.put("maxY", maxY);
		// The TypeReference carries the generic list type, so the items come back as TaxiSdkBean
		// and not as generic JSON objects.
		return postData("TaxiRealServer.getTaxiRealList", data, new TypeReference<ResultBean<List<TaxiSdkBean>>>() {
		}.getType());
	}

}
