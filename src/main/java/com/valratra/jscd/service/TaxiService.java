/*
 * Queries live taxi data for a map area from TaxiRealServer. searchTaxi stores the bounds and
 * calls start. execute converts the bounds into four coordinate strings and calls getTaxiRealList.
 * callback gives the result to the listener on the constructing thread. Null bounds send four
 * empty strings.
 */
package com.valratra.jscd.service;

import android.content.Context;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;
import renvizo.moa.sdk.client.server.TaxiRealServer;

public class TaxiService extends BaseService {

	public static final int TAXI_ACTION_SEARCH = 1;

	private OnTaxiResultListener mListener;

	private ResultBean<List<TaxiSdkBean>> mResult;

	private LatLngBounds mBound;

	public TaxiService(Context context) {
		super(context);
	}

	public void setListener(OnTaxiResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		TaxiRealServer server = new TaxiRealServer();
		switch (getAction()) {
		case TAXI_ACTION_SEARCH:
			String maxX = "";
			String minY = "";
			String minX = "";
			String maxY = "";
			// Example: southwest (34.5, 119.1) and northeast (34.7, 119.4) give minX "119.1", minY
			// "34.5", maxX "119.4" and maxY "34.7".
			if (mBound != null) {
				minX = mBound.southwest.longitude + "";
				minY = mBound.southwest.latitude + "";
				maxX = mBound.northeast.longitude + "";
				maxY = mBound.northeast.latitude + "";
			}
			mResult = server.getTaxiRealList(minX, minY, maxX, maxY);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case TAXI_ACTION_SEARCH:
				mListener.onSearchTaxiResult(mResult);
				break;
			default:
				break;
			}
		}
	}

	public void searchTaxi(LatLngBounds bound) {
		mBound = bound;
		setAction(TAXI_ACTION_SEARCH);
		start();
	}

	public interface OnTaxiResultListener {

		void onSearchTaxiResult(ResultBean<List<TaxiSdkBean>> result);

	}

}
