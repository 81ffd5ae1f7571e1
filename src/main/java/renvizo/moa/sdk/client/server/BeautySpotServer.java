/*
 * Asks the backend for scenic spots matching a keyword through BaseServer.postData, sending the
 * keyword under the key str and reading back a ResultBean that holds a list of BeautySpotSdkBean.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;
import renvizo.moa.sdk.server.IBeautySpotServer;

/**
 * 风景区查询
 */
public class BeautySpotServer extends BaseServer implements IBeautySpotServer {

	private static final long serialVersionUID = -8075536122907194352L;

	@Override
	public ResultBean<List<BeautySpotSdkBean>> getBeautySpotList(String keyword) {
		Map<String, Object> data = new HashMap<String, Object>();
		// The keyword goes under str, as SnapshotServer sends it; empty means all spots.
		data.put("str", keyword);
		// The anonymous TypeReference subclass keeps the full generic type, so postData can build
		// the list items as BeautySpotSdkBean.
		return postData("BeautySpotServer.getBeautySpotList", data, new TypeReference<ResultBean<List<BeautySpotSdkBean>>>() {
		}.getType());
	}

}
