/*
 * Searches for facilities of one type, using the visible map bounds and the user's position.
 * searchFacility stores the type, bounds and location, then calls start. execute turns them into
 * coordinate strings, with X as longitude and Y as latitude, and calls getFacilitySelfList.
 * callback hands the result to the listener. A null bounds or location leaves its coordinate
 * strings empty.
 */
package com.valratra.jscd.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLngBounds;
import com.valratra.jscd.bean.FacilityType;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;
import renvizo.moa.sdk.client.server.FacilityServer;

public class FacilityService extends BaseService {

	public static final int FACILITY_ACTION_SEARCH = 1;

	private OnFacilityResultListener mListener;

	private ResultBean<List<FacilitySdkBean>> mResult;

	private LatLngBounds mBound;
	private FacilityType mFacilityType;
	private BDLocation currentLocation;

	public FacilityService(Context context) {
		super(context);
	}

	public void setListener(OnFacilityResultListener listener) {
		mListener = listener;
	}

	@Override
	protected void execute() {
		FacilityServer server = new FacilityServer();
		switch (getAction()) {
		case FACILITY_ACTION_SEARCH:
			String maxX = "";
			String minY = "";
			String minX = "";
			String maxY = "";
			String personX = "";
			String personY = "";
			// Example: southwest (34.5, 119.1) and northeast (34.7, 119.4) give minX "119.1", minY
			// "34.5", maxX "119.4" and maxY "34.7".
			if (mBound != null) {
				minX = mBound.southwest.longitude + "";
				minY = mBound.southwest.latitude + "";
				maxX = mBound.northeast.longitude + "";
				maxY = mBound.northeast.latitude + "";
			}
			if (currentLocation != null) {
				personX = currentLocation.getLongitude() + "";
				personY = currentLocation.getLatitude() + "";
			}
			
			// getName is called without a null check, so searchFacility needs a non-null facility
			// type; the second argument is always an empty string.
			mResult = server.getFacilitySelfList(mFacilityType.getName(), "",
					minX, minY, maxX, maxY, personX, personY);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callback() {
		if (mListener != null) {
			switch (getAction()) {
			case FACILITY_ACTION_SEARCH:
				mListener.onSearchFacilityResult(mResult);
				break;
			default:
				break;
			}
		}
	}

	public void searchFacility(FacilityType facilityType, LatLngBounds bound,
			BDLocation currentLocation) {
		mFacilityType = facilityType;
		mBound = bound;
		this.currentLocation = currentLocation;
		setAction(FACILITY_ACTION_SEARCH);
		start();
	}

	public interface OnFacilityResultListener {

		void onSearchFacilityResult(ResultBean<List<FacilitySdkBean>> result);

	}

}
