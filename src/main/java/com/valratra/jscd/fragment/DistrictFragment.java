/*
 * Draws the boundary of the district named by Constant.DISTRICT_LIANYUNGANG on the shared map. A
 * DistrictSearch is created in onActivityCreated, queried on each onResume and destroyed in
 * onDestroyView. Its result callback clears the map, adds one dotted polyline per boundary ring in
 * a fixed colour, and moves the camera to the bounds of all the points.
 */
package com.valratra.jscd.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.valratra.jscd.Constant;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

public class DistrictFragment extends BaseFragment implements OnGetDistricSearchResultListener {

	private DistrictSearch mDistrictSearch;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fm_empty;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// onActivityCreated runs before onResume, so the search exists by the time searchDistrict
		// uses it.
		mDistrictSearch = DistrictSearch.newInstance();
		mDistrictSearch.setOnDistrictSearchListener(this);
	}
	
	private void searchDistrict() {
		DistrictSearchOption opt = new DistrictSearchOption();
		opt.districtName(Constant.DISTRICT_LIANYUNGANG);
		opt.cityName(Constant.DISTRICT_LIANYUNGANG);
		mDistrictSearch.searchDistrict(opt);
	}
	
	// Draw the district boundary as dotted lines and zoom to it
	@Override
	public void onGetDistrictResult(DistrictResult result) {
		// A null result or missing polylines leaves the map as it was.
		if (result != null && result.getPolylines() != null) {
			
			clearBaiduMap();
			List<OverlayOptions> options = new ArrayList<>();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			
			for (List<LatLng> list : result.getPolylines()) {
				options.add(new PolylineOptions().color(Color.rgb(60, 142, 48)).dottedLine(true).zIndex(0).points(list));
				for (LatLng point : list) {
					// Every point of every ring extends the bounds, so the camera fits the whole
					// district, separate pieces included.
					builder.include(point);
				}
			}
			
			for (OverlayOptions opt : options) {
				mBaiduMap.addOverlay(opt);
			}
			
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
			mBaiduMap.setMapStatus(statusUpdate);
		}
	}

	@Override
	public void onResume() {
		searchDistrict();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Releases the search when the view is torn down; a new one is made if onActivityCreated
		// runs again.
		mDistrictSearch.destroy();
		super.onDestroyView();
	}
}
