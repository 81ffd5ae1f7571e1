/*
 * Runs one of two TransitServer queries through BaseService: a stop search by location, or a bus
 * search by city, stop and line. Each public method saves its arguments in fields, sets the action
 * and calls start. execute then reads those fields on the worker thread, and callback sends the
 * result to the listener method that matches the action. Each query keeps its own result field
 * because the two queries return different bean types.
 */
package com.valratra.jscd.service;

import android.content.Context;

import java.util.List;

import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;
import renvizo.moa.sdk.client.server.TransitServer;

public class BusService extends BaseService {

	public static final int BUS_ACTION_SEARCH_STOP = 1;
	public static final int BUS_ACTION_SEARCH_BUS = 2;

	/**
	 * Request parameters are kept in fields because execute takes no arguments and runs later on
	 * the worker thread.
	 */
	private String mLocation;
	private String mCity;
	private String mStop;
	private String mLine;

	private OnBusResultListener mListener;

	private ResultBean<List<TransitSdkBean>> mResult;
	private ResultBean<List<BusInfoSdkBean>> mBusResult;

	public BusService(Context context) {
		super(context);
	}

	public void setListener(OnBusResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		TransitServer server = new TransitServer();
		switch (getAction()) {
		case BUS_ACTION_SEARCH_STOP:
			mResult = server.busStopSearch(mLocation);
			break;
		case BUS_ACTION_SEARCH_BUS:
			mBusResult = server.busSearch(mCity, mStop, mLine);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case BUS_ACTION_SEARCH_STOP:
				mListener.onSearchStopResult(mResult);
				break;
			case BUS_ACTION_SEARCH_BUS:
				mListener.onSearchBusResult(mBusResult);
				break;
			default:
				break;
			}
		}
	}

	public void searchStop(String location) {
		mLocation = location;
		// Action and parameters are shared by every call on this instance, so callback reports
		// whichever action was set most recently.
		setAction(BUS_ACTION_SEARCH_STOP);
		start();
	}

	public void searchBus(String city, String stop, String line) {
		mCity = city;
		mStop = stop;
		mLine = line;
		setAction(BUS_ACTION_SEARCH_BUS);
		start();
	}

	public interface OnBusResultListener {

		void onSearchStopResult(ResultBean<List<TransitSdkBean>> result);

		void onSearchBusResult(ResultBean<List<BusInfoSdkBean>> result);

	}

}
