/*
 * Saves one FeedbackSdkBean through FeedbackServer.saveFeedback on BaseService's worker thread.
 * saveFeedback stores the bean and sets the action before calling start, because execute reads
 * mBean on that thread. callback then gives the Integer ResultBean to onSaveFeedBackResult on the
 * constructing thread, and skips it when no listener is set.
 */
package com.valratra.jscd.service;

import android.content.Context;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;
import renvizo.moa.sdk.client.server.FeedbackServer;

public class FeedbackService extends BaseService {

	public static final int FEEDBACK_ACTION_SAVE = 1;

	private ResultBean<Integer> mResult;

	private FeedbackSdkBean mBean;

	private OnFeedbackResultListener mListener;

	public FeedbackService(Context context) {
		super(context);
	}

	public void setListener(OnFeedbackResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		FeedbackServer server = new FeedbackServer();
		switch (getAction()) {
		case FEEDBACK_ACTION_SAVE:
			mResult = server.saveFeedback(mBean);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case FEEDBACK_ACTION_SAVE:
				mListener.onSaveFeedBackResult(mResult);
				break;
			default:
				break;
			}
		}
	}
	
	public void saveFeedback(FeedbackSdkBean bean) {
		mBean = bean;
		setAction(FEEDBACK_ACTION_SAVE);
		start();
	}

	public interface OnFeedbackResultListener {

		void onSaveFeedBackResult(ResultBean<Integer> result);

	}

}
