/*
 * Supplies the shared base for the app's map screens. It inflates each subclass's layout once and
 * reuses that view when the fragment's view is recreated, and it picks up the application object
 * and the host's map once the activity exists. It forwards showTag and hideTag to the host when
 * that host is a MainActivity. Subclasses must call super.onActivityCreated before using baseApp,
 * mBaiduMap or getLocation, since those fields are filled there. clearBaiduMap wipes the shared
 * map, then re-adds TrafficOverlay and BeautyOverlay when the host's getTraffic or getScenery
 * returns true.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.core.BaseApplication;
import com.valratra.jscd.dialog.ProgressDialog;
import com.valratra.jscd.overlay.BeautyOverlay;
import com.valratra.jscd.overlay.TrafficOverlay;

public abstract class BaseFragment extends Fragment {

	/**
	 * One dialog instance per fragment, shown by showProgress under Constant.DL_TAG_PROGRESS and
	 * closed by dismissProgress.
	 */
	private ProgressDialog progress = new ProgressDialog();
	private View baseView;
	
	protected BaseApplication baseApp;
	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	/**
	 * A subclass may read this flag in onResume to run its first load once; BeautyFragment resets
	 * it to false after loading.
	 */
	protected boolean initCall;
	
	public void setInitCall(boolean initCall) {
		this.initCall = initCall;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflates only the first time; later calls return the same view object, so its widgets
		// and their contents are kept.
		if (baseView == null) {
			baseView = inflater.inflate(getLayoutId(), null);
		}
		
		// Detach the cached view from its previous parent before reuse
		ViewGroup vp = (ViewGroup) baseView.getParent();
		if (vp != null) {
			vp.removeView(baseView);
		}
		
		return baseView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		baseApp = (BaseApplication)getActivity().getApplication();
		
		// This is null when the host isn't a MainActivity, and mBaiduMap then stays null, so the
		// map helpers here need a MainActivity host.
		mMapView = getMapView();
		if (mMapView != null) {
			mBaiduMap = mMapView.getMap();
		}
	}
	
	private MapView getMapView() {
		MapView mapView = null;
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity)getActivity();
			mapView = activity.getMapView();
		}
		return mapView;
	}
	
	protected BaseFragment getFragment(String tag) {
		BaseFragment fragment = null;
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity)getActivity();
			fragment = activity.getFragment(tag);
		}
		return fragment;
	}
	
	protected View findViewById(int resId) {
		return getView().findViewById(resId);
	}
	
	protected abstract int getLayoutId();
	
	protected void showTag(String tag) {
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity)getActivity();
			activity.showTag(tag);
		}
	}
	
	protected void showTag() {
		showTag(getTag());
	}
	
	protected void hideTag(String tag) {
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity)getActivity();
			activity.hideTag(tag);
		}
	}
	
	protected void hideTag() {
		hideTag(getTag());
	}
	
	protected void showProgress() {
		progress.show(getFragmentManager(), Constant.DL_TAG_PROGRESS);
	}
	
	protected void dismissProgress() {
		progress.dismiss();
	}
	
	protected void clearBaiduMap() {
		mBaiduMap.clear();
		
		// Restore the layers the user has switched on
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity)getActivity();
			if (activity.getTraffic()) {
				TrafficOverlay.getOverlay().addToMap();
			}
			if (activity.getScenery()) {
				BeautyOverlay.getOverlay().addToMap();
			}
		}
	}
	
	protected BDLocation getLocation() {
		return baseApp.getLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
