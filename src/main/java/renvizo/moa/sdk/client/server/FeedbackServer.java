/*
 * Client proxy for feedback records: each method passes either the bean itself or a map keyed by
 * parameter names to BaseServer.postData, together with an operation name of the form
 * 'FeedbackServer.method' and a TypeReference for the expected ResultBean payload. Nothing is
 * validated locally, so null arguments go into the map as given.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;
import com.valratra.sheep.framework.dbhelper.pagination.IPagination;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;
import renvizo.moa.sdk.server.IFeedbackServer;

public class FeedbackServer extends BaseServer implements IFeedbackServer {

	private static final long serialVersionUID = 4615770184289089984L;

	@Override
	public ResultBean<FeedbackSdkBean> getFeedback(String id) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("id", id);
		return postData("FeedbackServer.getFeedback", data, new TypeReference<ResultBean<FeedbackSdkBean>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<FeedbackSdkBean>> getFeddbackList(String title, String linkman, Date date1, Date date2,
			IPagination page) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("title", title);
		data.put("linkman", linkman);
		// The date range and the page object are placed in the map as objects, and postData
		// encodes them.
		data.put("date1", date1);
		data.put("date2", date2);
		data.put("page", page);
		return postData("FeedbackServer.getFeddbackList", data, new TypeReference<ResultBean<List<FeedbackSdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<Integer> saveFeedback(FeedbackSdkBean feedback) {
		return postData("FeedbackServer.saveFeedback", feedback, new TypeReference<ResultBean<Integer>>() {
		}.getType());
	}

	@Override
	public ResultBean<Integer> deleteFeedback(List<String> feedbackIds) {
		Map<String, Object> data = new HashMap<String, Object>();
		// The id list is sent under the key 'ids' rather than under the parameter name.
		data.put("ids", feedbackIds);
		return postData("FeedbackServer.deleteFeedback", data, new TypeReference<ResultBean<Integer>>() {
		}.getType());
	}
}
