/*
 * Fetches the beauty spot list from BeautySpotServer on BaseService's worker thread and returns it
 * to the listener. searchBeautySpot sets the action and calls start. execute stores the server's
 * reply in mResult. callback then passes mResult to onSearchBeautySpotResult on the thread that
 * built the service.
 */
package com.valratra.jscd.service;

import android.content.Context;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;
import renvizo.moa.sdk.client.server.BeautySpotServer;

public class BeautyService extends BaseService {

	public static final int BEAUTY_SPOT_ACTION_SEARCH = 1;

	private OnBeautySpotResultListener mListener;

	private ResultBean<List<BeautySpotSdkBean>> mResult;

	public BeautyService(Context context) {
		super(context);
	}

	public void setListener(OnBeautySpotResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		BeautySpotServer server = new BeautySpotServer();
		switch (getAction()) {
		case BEAUTY_SPOT_ACTION_SEARCH:
			// The server is queried with an empty string argument.
			mResult = server.getBeautySpotList("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		// With no listener set, the fetched result is simply not delivered.
		if (mListener != null) {
			switch (getAction()) {
			case BEAUTY_SPOT_ACTION_SEARCH:
				mListener.onSearchBeautySpotResult(mResult);
				break;
			default:
				break;
			}
		}
	}

	public void searchBeautySpot(LatLngBounds bound) {
		setAction(BEAUTY_SPOT_ACTION_SEARCH);
		start();
	}

	public interface OnBeautySpotResultListener {

		void onSearchBeautySpotResult(ResultBean<List<BeautySpotSdkBean>> result);

	}

}
