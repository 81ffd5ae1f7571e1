/*
 * Fetches traffic items of one type from TrafficServer on BaseService's worker thread.
 * searchTraffic stores the type string and calls start. execute passes that type as the first
 * argument of getTrafficList, with empty strings for the other four. callback returns the list to
 * onSearchTrafficResult.
 */
package com.valratra.jscd.service;

import android.content.Context;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;
import renvizo.moa.sdk.client.server.TrafficServer;

public class TrafficService extends BaseService {

	public static final int TRAFFIC_ACTION_SEARCH = 1;

	/**
	 * Type strings that callers can pass to searchTraffic; execute forwards them unchanged as the
	 * first argument of getTrafficList.
	 */
	public static final String CITY_ACCIDENT = "CITYACCIDENT";
	public static final String CITY_CONSTRUCTION = "CITYCONSTRUCTION";
	public static final String INTER_CITY_ACCIDENT = "INTERCITYACCIDENT";
	public static final String INTER_CITY_CONSTRUCTION = "INTERCITYCONSTRUCTION";

	private OnTrafficResultListener mListener;

	private ResultBean<List<TrafficSdkBean>> mResult;

	private String mType;

	public TrafficService(Context context) {
		super(context);
	}

	public void setListener(OnTrafficResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		TrafficServer server = new TrafficServer();
		switch (getAction()) {
		case TRAFFIC_ACTION_SEARCH:
			// The type is not checked, so any string, including null, goes to the server as given.
			mResult = server.getTrafficList(mType, "", "", "", "");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case TRAFFIC_ACTION_SEARCH:
				mListener.onSearchTrafficResult(mResult);
				break;
			default:
				break;
			}
		}
	}
	
	public void searchTraffic(String type) {
		mType = type;
		setAction(TRAFFIC_ACTION_SEARCH);
		start();
	}

	public interface OnTrafficResultListener {

		void onSearchTrafficResult(ResultBean<List<TrafficSdkBean>> result);

	}

}
