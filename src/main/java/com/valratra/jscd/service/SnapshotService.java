/*
 * Loads the snapshot list from SnapshotServer on BaseService's worker thread. searchSnapshot only
 * sets the action and starts the thread, since the request takes no parameters. execute asks
 * getSnapshotList for data with an empty string and keeps the reply in mResult. callback hands
 * that reply to onSearchSnapshotResult on the thread that built the service.
 */
package com.valratra.jscd.service;

import android.content.Context;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;
import renvizo.moa.sdk.client.server.SnapshotServer;

public class SnapshotService extends BaseService {

	public static final int SNAPSHOT_ACTION_SEARCH = 1;

	private OnSnapshotResultListener mListener;

	private ResultBean<List<SnapshotSdkBean>> mResult;

	public SnapshotService(Context context) {
		super(context);
	}

	public void setListener(OnSnapshotResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		SnapshotServer server = new SnapshotServer();
		switch (getAction()) {
		case SNAPSHOT_ACTION_SEARCH:
			mResult = server.getSnapshotList("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case SNAPSHOT_ACTION_SEARCH:
				mListener.onSearchSnapshotResult(mResult);
				break;
			default:
				break;
			}
		}
	}
	
	public void searchSnapshot() {
		setAction(SNAPSHOT_ACTION_SEARCH);
		start();
	}

	public interface OnSnapshotResultListener {

		void onSearchSnapshotResult(ResultBean<List<SnapshotSdkBean>> result);

	}

}
