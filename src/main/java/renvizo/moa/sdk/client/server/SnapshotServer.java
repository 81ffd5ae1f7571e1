/*
 * Forwards a keyword search for snapshots to the remote operation 'SnapshotServer.getSnapshotList'
 * via postData. The keyword is sent under the key 'str', and the reply is expected as a ResultBean
 * holding a list of SnapshotSdkBean.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;
import renvizo.moa.sdk.server.ISnapshotServer;

/**
 * 快照获取.
 */
public class SnapshotServer extends BaseServer implements ISnapshotServer {

	private static final long serialVersionUID = -4689806921040300063L;

	@Override
	public ResultBean<List<SnapshotSdkBean>> getSnapshotList(String keyword) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("str", keyword);
		return postData("SnapshotServer.getSnapshotList", data, new TypeReference<ResultBean<List<SnapshotSdkBean>>>() {
		}.getType());
	}

}
