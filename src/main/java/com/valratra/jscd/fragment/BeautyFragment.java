/*
 * Loads scenic spots through BeautyService when initCall is set, draws them on the shared map with
 * the BeautyOverlay singleton, and opens a detail panel when a marker is tapped. The service
 * callback does the map work in order: it clears the map, binds the overlay to this map and makes
 * it the marker click listener. It then adds the markers and zooms to fit them.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.overlay.BeautyOverlay;
import com.valratra.jscd.service.BeautyService;
import com.valratra.jscd.view.PoiInfoView;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;

public class BeautyFragment extends BaseFragment {

	private PoiInfoView detail;
	private BeautyOverlay mBeautyOverlay;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fm_beauty;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		detail = (PoiInfoView)findViewById(R.id.pv_beauty_detail);
		detail.setMainActivity((MainActivity)getActivity());
		detail.setCurrentLocation(getLocation());
	}
	
	private void showBeautyOverlay() {
		BeautyService service = new BeautyService(getActivity());
		service.setListener(new BeautyService.OnBeautySpotResultListener() {
			@Override
			public void onSearchBeautySpotResult(ResultBean<List<BeautySpotSdkBean>> result) {
				// A null result or any code other than SUCCESS shows a toast and leaves the map
				// unchanged.
				if(result != null && result.getResultCode() == ResultCode.SUCCESS) {
					if (mBeautyOverlay == null) {
						mBeautyOverlay = BeautyOverlay.getOverlay();
					}
					
					clearBaiduMap();
					mBeautyOverlay.setBaiduMap(mBaiduMap);
					
					mBaiduMap.setOnMarkerClickListener(mBeautyOverlay);
					
					mBeautyOverlay.setResult(result.getResult());
					mBeautyOverlay.addToMap();
					mBeautyOverlay.zoomToSpan();
					mBeautyOverlay.setListener(new BeautyOverlay.OnBeautySpotListener() {
						@Override
						public boolean onClick(BeautySpotSdkBean bean) {
							showDetail(bean);
							return false;
						}
					});
				} else {
					Toast.makeText(getActivity(), "无法获取风景区数据!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Passes null as the search argument; the listener set above receives the result.
		service.searchBeautySpot(null);
	}
	
	private void showDetail(BeautySpotSdkBean bean) {
		showTag();
		detail.setBeautySpot(bean);
		detail.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResume() {
		// Reloading happens only once per setInitCall(true); later resumes keep the overlay and
		// the hidden or shown panel as they are.
		if (initCall) {
			showBeautyOverlay();
			detail.setVisibility(View.GONE);
			initCall = false;
		}
		super.onResume();
	}
}
