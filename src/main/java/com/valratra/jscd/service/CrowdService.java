/*
 * Saves one CrowdsourceSdkBean through CrowdsourceServer.updateCrowdsource on BaseService's worker
 * thread. saveCrowd stores the bean and sets the save action before calling start, because execute
 * reads mBean from the worker thread. callback passes the Integer ResultBean to onSaveCrowdResult
 * on the thread that built the service, provided a listener is set.
 */
package com.valratra.jscd.service;

import android.content.Context;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;
import renvizo.moa.sdk.client.server.CrowdsourceServer;

public class CrowdService extends BaseService {

	public static final int CROWD_ACTION_SAVE = 1;

	private OnCrowdResultListener mListener;

	private ResultBean<Integer> mResult;

	private CrowdsourceSdkBean mBean;

	public CrowdService(Context context) {
		super(context);
	}

	public void setListener(OnCrowdResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		CrowdsourceServer server = new CrowdsourceServer();
		switch (getAction()) {
		case CROWD_ACTION_SAVE:
			mResult = server.updateCrowdsource(mBean);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case CROWD_ACTION_SAVE:
				mListener.onSaveCrowdResult(mResult);
				break;
			default:
				break;
			}
		}
	}

	public void saveCrowd(CrowdsourceSdkBean bean) {
		mBean = bean;
		setAction(CROWD_ACTION_SAVE);
		start();
	}

	public interface OnCrowdResultListener {

		void onSaveCrowdResult(ResultBean<Integer> result);

	}

}
