/*
 * Lists bus stops near the user's location and marks them on the shared map. Each onResume sends
 * the current position to BusService as a "lat,lng" string. onSearchStopResult fills the list
 * adapter, puts the stop count in the title and draws the stops with the StationOverlay singleton.
 * Tapping a list row or a marker opens BusActivity with that stop's bean, and a search that leaves
 * no stops shows a toast and calls hideTag.
 */
package com.valratra.jscd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.BusActivity;
import com.valratra.jscd.adapter.TransitAdapter;
import com.valratra.jscd.overlay.StationOverlay;
import com.valratra.jscd.service.BusService;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;

public class BusFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, BusService.OnBusResultListener {
	
	private ImageView back;
	private TextView title;
	private ListView stops;
	
	private TransitAdapter adapter;
	private StationOverlay mStationOverlay;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fm_bus;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		back = (ImageView) findViewById(R.id.iv_back);
		title = (TextView) findViewById(R.id.tv_title);
		stops = (ListView) findViewById(R.id.lv_stops);
		
		back.setOnClickListener(this);
		
		stops.setOnItemClickListener(this);
	}
	
	private void searchStop() {
		
		BusService service = new BusService(getActivity());
		service.setListener(this);
		
		service.searchStop(getLocationString());
	}
	
	/**
	 * Builds the query as latitude, comma, longitude; for example 34.6 and 119.2 give
	 * "34.6,119.2". getLocation() must return a non-null location here.
	 */
	private String getLocationString() {
		StringBuilder location = new StringBuilder();
		location.append(getLocation().getLatitude());
		location.append(",");
		location.append(getLocation().getLongitude());
		return location.toString();
	}
	
	private void startBusStation(TransitSdkBean bean) {
		Intent intent = new Intent(getActivity(), BusActivity.class);
		// The chosen stop travels to BusActivity as an extra under
		// Constant.PARAM_TRANSIT_SDK_BEAN.
		intent.putExtra(Constant.PARAM_TRANSIT_SDK_BEAN, bean);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Searches again on every resume, so coming back from BusActivity refreshes both the list
		// and the markers.
		searchStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current data list, which a new adapter replaces on
		// each successful search.
		TransitSdkBean bean = adapter.getDataList().get(position);
		startBusStation(bean);
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == back.getId()) {
			hideTag();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSearchStopResult(
			ResultBean<List<TransitSdkBean>> queryResult) {
		
		if (queryResult != null) {
			if (queryResult.getResultCode() == ResultCode.SUCCESS) {
				adapter = new TransitAdapter(getActivity(), queryResult.getResult(), R.layout.item_transit);
				adapter.setLocation(new LatLng(getLocation().getLatitude(), getLocation().getLongitude()));
				stops.setAdapter(adapter);
				// The title changes only when at least one stop came back; the zero case is
				// handled below.
				if (adapter.getCount() > 0) {
					title.setText("在附近找到" + adapter.getCount() + "个公交车站");
				}
				
				if (mStationOverlay == null) {
					mStationOverlay = StationOverlay.getOverlay();
				}
				
				clearBaiduMap();
				mStationOverlay.setBaiduMap(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(mStationOverlay);
				mStationOverlay.setResult(queryResult.getResult());
				mStationOverlay.addToMap();
				mStationOverlay.zoomToSpan();
				mStationOverlay.setListener(new StationOverlay.OnStationListener() {

					@Override
					public boolean onClick(TransitSdkBean bean) {
						startBusStation(bean);
						return true;
					}
				});
			}
		}
		
		// This is also reached after a null or failed result: if no earlier search filled the
		// adapter, the user gets a toast and hideTag is called.
		if (adapter == null || adapter.getCount() == 0) {
			Toast.makeText(getActivity(), "在附近没有找到公交站", Toast.LENGTH_SHORT).show();
			hideTag();
		}
	}

	@Override
	public void onSearchBusResult(ResultBean<List<BusInfoSdkBean>> queryResult) {
	}
}
