package renvizo.moa.sdk.server;

import com.valratra.sheep.framework.dbhelper.pagination.IPagination;

import java.util.Date;
import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;

/**
 * Each call returns a ResultBean; the writes report an Integer and the reads carry feedback beans.
 */
public interface IFeedbackServer {
	
	/**
	 * Looks up a single entry by id.
	 */
	public ResultBean<FeedbackSdkBean> getFeedback(String id);
	
	/**
	 * 获取反馈列表
	 * @param userId
	 * @param creater
	 * @param startTime
	 * @param endTime
	 * @param pagination
	 * @return
	 */
	public ResultBean<List<FeedbackSdkBean>> getFeddbackList(String userId, String creater, Date startTime, Date endTime,
			IPagination pagination);
	
	/**
	 * 保存反馈信息
	 * @param feedback
	 * @return
	 */
	public ResultBean<Integer> saveFeedback(FeedbackSdkBean feedback);
	
	/**
	 * 删除反馈信息
	 * @param idList
	 * @return
	 */
	public ResultBean<Integer> deleteFeedback(List<String> idList);
	
}
