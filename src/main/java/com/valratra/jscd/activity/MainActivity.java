/*
 * Runs the main map screen: a Baidu map inflated into a holder layout, a toolbar of buttons and
 * toggles, a slide-out menu, and a set of panel fragments that open over the map one at a time.
 * onCreate builds the views, registers the location listener, wires the click handlers and then
 * creates one fragment instance per tag constant. Handlers usually configure the target fragment
 * first (setInitCall, a facility type, search options) and then call showTag, which hides the open
 * panel and shows the new one; hideTag and the back key close it and clear the map. currentTag is
 * the shared state naming the open panel, and the lifecycle callbacks start and stop location
 * updates and forward pause, resume and destroy to the map view.
 */
package com.valratra.jscd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.Constant;
import com.valratra.jscd.bean.FacilityType;
import com.valratra.jscd.bean.OutLetsBean;
import com.valratra.jscd.core.UpgradeManager;
import com.valratra.jscd.dialog.CallDialog;
import com.valratra.jscd.dialog.ServiceOutletsDialog;
import com.valratra.jscd.dialog.TravelDialog;
import com.valratra.jscd.fragment.AboutFragment;
import com.valratra.jscd.fragment.BaseFragment;
import com.valratra.jscd.fragment.BeautyFragment;
import com.valratra.jscd.fragment.BusFragment;
import com.valratra.jscd.fragment.CrowdFragment;
import com.valratra.jscd.fragment.DistrictFragment;
import com.valratra.jscd.fragment.FacilityFragment;
import com.valratra.jscd.fragment.FavoriteFragment;
import com.valratra.jscd.fragment.MarkFragment;
import com.valratra.jscd.fragment.PoiFragment;
import com.valratra.jscd.fragment.ResponseFragment;
import com.valratra.jscd.fragment.RouteFragment;
import com.valratra.jscd.fragment.SnapshotFragment;
import com.valratra.jscd.fragment.TaxiFragment;
import com.valratra.jscd.fragment.TrafficFragment;
import com.valratra.jscd.fragment.WeatherFragment;
import com.valratra.jscd.overlay.BeautyOverlay;
import com.valratra.jscd.overlay.TrafficOverlay;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.jscd.view.MenuView;
import com.valratra.lygjt.R;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

	/**
	 * Container that receives the map view inflated in initUIObject; the map is added in code
	 * rather than placed directly in act_main.
	 */
	private LinearLayout holder;

	private EditText keywords;
	private ImageView voice;
	private CheckBox traffic;
	private CheckBox satellite;
	private CheckBox scenery;
	private ImageView route;
	private ImageView trip;
	private ImageView ticket;
	private ImageView news;
	private ImageView point;
	private ImageView district;
	private ImageView call;
	private ImageView favorite;

	private ImageView icon;
	private MenuView menu;

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	private LocationClient mLocClient;
	/**
	 * Set to false by the first location callback, so only the first fix recentres the map; later
	 * fixes only move the my-location marker.
	 */
	private boolean isFirstLoc = true;

	/**
	 * One long-lived panel per tag, filled by initFragments and reused on every open, so state set
	 * through setters before showTag persists between openings.
	 */
	private HashMap<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();

	/**
	 * Tag of the panel currently shown, or the empty string when none is open; showTag, hideTag
	 * and onBackPressed all branch on it.
	 */
	private String currentTag = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The update check starts before the layout is set.
		UpgradeManager manager = new UpgradeManager(this);
		manager.check(true);

		setContentView(R.layout.act_main);

		FavoriteManager.getInstance().init();

		// The order matters: initUIObject must run before currentLocation because the location
		// listener uses mMapView and mBaiduMap. Handlers look fragments up only when clicked, so
		// initFragments may safely run after initUIEvent.
		initUIObject();
		currentLocation();
		initUIEvent();
		initFragments();
	}

	private void initUIObject() {
		holder = (LinearLayout) findViewById(R.id.ll_holder);
		keywords = (EditText) findViewById(R.id.et_keywords);
		voice = (ImageView) findViewById(R.id.iv_voice);
		traffic = (CheckBox) findViewById(R.id.cb_switch_traffic);
		satellite = (CheckBox) findViewById(R.id.cb_switch_satellite);
		scenery = (CheckBox) findViewById(R.id.cb_switch_scenery);
		route = (ImageView) findViewById(R.id.iv_route);
		trip = (ImageView) findViewById(R.id.iv_trip);
		ticket = (ImageView) findViewById(R.id.iv_ticket);
		news = (ImageView) findViewById(R.id.iv_news);
		point = (ImageView) findViewById(R.id.iv_point);
		district = (ImageView) findViewById(R.id.iv_district);
		call = (ImageView) findViewById(R.id.iv_call);
		favorite = (ImageView) findViewById(R.id.iv_favorite);
		icon = (ImageView) findViewById(R.id.iv_menu_icon);
		menu = (MenuView) findViewById(R.id.mv_menu);

		// The map view is inflated from its own layout and then attached, after which getMap gives
		// the BaiduMap that every other method draws on.
		mMapView = (MapView) View.inflate(this, R.layout.view_map, null);
		holder.addView(mMapView);

		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
	}

	private void initUIEvent() {
		keywords.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PoiFragment fm = (PoiFragment) fragments
						.get(Constant.FM_TAG_POI);
				// The keyword box does not take input here; it opens the POI panel, and passing
				// null to setBasicLocation leaves that panel without a base location.
				fm.setInitCall(true);
				fm.setBasicLocation(null, null);
				showTag(Constant.FM_TAG_POI);
			}
		});

		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PoiFragment fm = (PoiFragment) fragments
						.get(Constant.FM_TAG_POI);
				fm.setInitCall(true);
				// Same as the keyword box, but the POI panel is also told to open voice input.
				fm.setOpenVoice(true);
				fm.setBasicLocation(null, null);
				showTag(Constant.FM_TAG_POI);
			}
		});

		traffic
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The traffic layer is switched before the panel changes. Unchecking
						// removes the traffic overlay and calls hideTag, which only acts if the
						// traffic panel is the one open.
						mBaiduMap.setTrafficEnabled(isChecked);

						if (isChecked) {
							fragments.get(Constant.FM_TAG_TRAFFIC).setInitCall(true);
							showTag(Constant.FM_TAG_TRAFFIC);
						} else {
							TrafficOverlay.getOverlay().removeFromMap();
							hideTag(Constant.FM_TAG_TRAFFIC);
						}
					}
				});

		satellite
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only the base map type changes here; no panel is opened or closed.
						if (isChecked) {
							mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
						} else {
							mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
						}

					}
				});

		scenery
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Mirrors the traffic toggle: checking opens the beauty panel, unchecking
						// removes BeautyOverlay and closes that panel if it is the open one.
						if (isChecked) {
							fragments.get(Constant.FM_TAG_BEAUTY).setInitCall(true);
							showTag(Constant.FM_TAG_BEAUTY);
						} else {
							BeautyOverlay.getOverlay().removeFromMap();
							hideTag(Constant.FM_TAG_BEAUTY);
						}
					}
				});

		route.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragments.get(Constant.FM_TAG_ROUTE).setInitCall(true);
				showTag(Constant.FM_TAG_ROUTE);
			}
		});

		trip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trip, news and several menu entries share one pattern: open WebActivity with a
				// URL string resource passed under Constant.WEB_URL.
				Intent intent = new Intent(MainActivity.this,
						WebActivity.class);
				intent
						.putExtra(Constant.WEB_URL,
								getString(R.string.default_trip_url));
				startActivity(intent);
			}
		});

		ticket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ticket and call buttons show dialogs through the support fragment manager, each
				// under its own dialog tag constant, rather than opening a panel.
				TravelDialog dialog = new TravelDialog();
				dialog.show(getSupportFragmentManager(),
						Constant.DL_TAG_TRAVEL);
			}
		});

		news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						WebActivity.class);
				intent.putExtra(Constant.WEB_URL,
						getString(R.string.default_news_url));
				startActivity(intent);
			}
		});

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallDialog().show(getSupportFragmentManager(),
						Constant.DL_TAG_CALL);
			}
		});

		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragments.get(Constant.FM_TAG_FAVORITE).setInitCall(true);
				showTag(Constant.FM_TAG_FAVORITE);
			}
		});

		point.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The locate button recentres the map on the last stored fix, or on a fixed
				// fallback point when none is usable.
				myLocation();
			}
		});

		district.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After the district panel opens, the district button is hidden and the point
				// button shown in its place. Within this class, this is the only place the point
				// button is made visible.
				showTag(Constant.FM_TAG_DISTRICT);
				point.setVisibility(View.VISIBLE);
				district.setVisibility(View.GONE);
			}
		});

		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the slide-out menu. showTag hides the menu whenever a panel opens, and
				// hideTag shows it again when the panel closes.
				if (menu.getVisibility() == View.VISIBLE) {
					menu.setVisibility(View.GONE);
				} else {
					menu.setVisibility(View.VISIBLE);
				}
			}
		});

		menu.setOnMenuClickListener(new MenuView.OnMenuClickListener() {

			@Override
			public void onWeatherClick() {
				((WeatherFragment) fragments.get(Constant.FM_TAG_WEATHER))
						.setShowCity(true);
				showTag(Constant.FM_TAG_WEATHER);
			}

			@Override
			public void onBusClick() {
				fragments.get(Constant.FM_TAG_BUS).setInitCall(true);
				showTag(Constant.FM_TAG_BUS);
			}

			@Override
			public void onTaxiClick() {
				fragments.get(Constant.FM_TAG_TAXI).setInitCall(true);
				showTag(Constant.FM_TAG_TAXI);
			}

			@Override
			public void onSnapshotClick() {
				fragments.get(Constant.FM_TAG_SNAPSHOT).setInitCall(true);
				showTag(Constant.FM_TAG_SNAPSHOT);

			}

			@Override
			public void onFacilityClick() {
				fragments.get(Constant.FM_TAG_FACILITY).setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onScenicSpotClick() {
				// Does not open the panel directly. setChecked fires the scenery toggle's
				// listener, which opens the beauty panel; if the box is already checked the state
				// does not change and nothing happens.
				scenery.setChecked(true);
			}

			@Override
			public void onBicycleClick() {
				// Each facility entry reuses the single FacilityFragment and sets the facility
				// type before showing it, so the last entry clicked decides what the panel lists.
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_GGZXC);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onParkingLotClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_TINGCHECHANG);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onGasStationClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_JIAYOUZHAN);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onLpgStationClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_RAIL_JS);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onToiletClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_GONGGCS);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onInformationClick() {
				Intent intent = new Intent(MainActivity.this, WebActivity.class);
				intent.putExtra(Constant.WEB_URL, getString(R.string.default_news_url));
				startActivity(intent);
			}

			@Override
			public void onChargingPileClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_CHONGDIANZHAN);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onRouteClick() {
				fragments.get(Constant.FM_TAG_ROUTE).setInitCall(true);
				showTag(Constant.FM_TAG_ROUTE);
			}

			@Override
			public void onPortClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_GANGKOU);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onFerryClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_DUKOU);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onRepairStationClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_QIXIU);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onShipLockClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_CHUANZHA);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onServiceAreaClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_FWQ);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onDrivingSchoolClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_JIAXIAO);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onWaterServiceClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_SSFWQ);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onTollStationClick() {
				FacilityFragment ff = (FacilityFragment) fragments
						.get(Constant.FM_TAG_FACILITY);
				ff.setFacilityType(FacilityType.NAVI_SHOUFEIZHAN);
				ff.setInitCall(true);
				showTag(Constant.FM_TAG_FACILITY);
			}

			@Override
			public void onFeedbackClick() {
				fragments.get(Constant.FM_TAG_RESPONSE).setInitCall(true);
				showTag(Constant.FM_TAG_RESPONSE);
			}

			@Override
			public void onAboutUsClick() {
				fragments.get(Constant.FM_TAG_ABOUT).setInitCall(true);
				showTag(Constant.FM_TAG_ABOUT);
			}

			@Override
			public void onTravelGuideClick() {
				Intent intent = new Intent(MainActivity.this,
						WebActivity.class);
				intent
						.putExtra(Constant.WEB_URL,
								getString(R.string.default_trip_url));
				startActivity(intent);
			}

			@Override
			public void onBusTicketClick() {
				Intent intent = new Intent(MainActivity.this, WebActivity.class);
				intent.putExtra(Constant.WEB_URL,
						getString(R.string.default_coach_url));
				startActivity(intent);
			}

			@Override
			public void onTrainTicketClick() {
				Intent intent = new Intent(MainActivity.this, WebActivity.class);
				intent.putExtra(Constant.WEB_URL,
						getString(R.string.default_train_url));
				startActivity(intent);
			}

			@Override
			public void onAirTicketClick() {
				Intent intent = new Intent(MainActivity.this, WebActivity.class);
				intent.putExtra(Constant.WEB_URL,
						getString(R.string.default_flight_url));
				startActivity(intent);
			}

			@Override
			public void onServiceOutletsClick() {
				ServiceOutletsDialog dialog = new ServiceOutletsDialog();
				dialog
						.setServiceOutletsListener(new ServiceOutletsDialog.OnServiceOutletsListener() {

							@Override
							public void onServiceOutletsClick(OutLetsBean bean) {
								// The dialog hands back the chosen outlet, and openService picks
								// the panel for it.
								openService(bean);
							}
						});
				dialog.show(getSupportFragmentManager(),
						Constant.DL_TAG_SERVICE_OUTLETS);
			}
		});
	}

	/**
	 * Routes a chosen outlet. With no bean or no type it falls back to a POI search using the
	 * bean's name (null when the bean itself is null); otherwise it opens the facility panel with
	 * the bean's type. Example: a bean with a name and a null type opens the POI panel with that
	 * name as the search text.
	 */
	private void openService(OutLetsBean bean) {
		if (bean == null || bean.getType() == null) {
			PoiFragment fm = (PoiFragment) fragments
					.get(Constant.FM_TAG_POI);
			fm.setInitCall(true);
			fm.setSearchContent(bean == null ? null : bean.getName());
			fm.setBasicLocation(null, null);
			showTag(Constant.FM_TAG_POI);
			return;
		}
		FacilityFragment ff = (FacilityFragment) fragments
				.get(Constant.FM_TAG_FACILITY);
		ff.setFacilityType(bean.getType());
		ff.setInitCall(true);
		showTag(Constant.FM_TAG_FACILITY);
	}

	/**
	 * Reads the fix stored by the location listener through getLocation and animates to it at zoom
	 * 16.
	 */
	private void myLocation() {
		LatLng latlng;
		// Fall back to a default position when no usable location is available
		if (getLocation() == null || getLocation().getLocType() == Constant.BAIDU_MAP_GPS_SERVICE_ERROR) {
			Toast.makeText(getApplicationContext(), "请开启定位权限",
					Toast.LENGTH_SHORT).show();
			latlng = new LatLng(34.596162, 119.165755);
		} else {
			latlng = new LatLng(getLocation().getLatitude(), getLocation()
					.getLongitude());
		}

		// Starting the builder from the current map status keeps its other settings and changes
		// only the target and zoom.
		MapStatus.Builder builder = new MapStatus.Builder(mBaiduMap
				.getMapStatus());
		builder = builder.target(latlng).zoom(16f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(builder.build()));
	}

	/**
	 * Creates and configures the location client but does not start it; onStart starts it, and
	 * onStop and onDestroy stop it.
	 */
	private void currentLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null || mMapView == null)
					return;
				// Each non-null fix is stored for myLocation and drawn as the my-location marker,
				// even when the fix carries the error type.
				setLocation(location);
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				// Only the first fix pans the map, and it keeps the current zoom (newLatLng),
				// unlike myLocation, which also sets zoom 16. The fallback coordinate is used when
				// that first fix has the error type.
				if (isFirstLoc) {
					isFirstLoc = false;

					LatLng ll;
					if (location != null && location.getLocType() == Constant.BAIDU_MAP_GPS_SERVICE_ERROR) {
						Toast.makeText(getApplicationContext(), "请开启定位权限",
								Toast.LENGTH_SHORT).show();
						ll = new LatLng(34.596162, 119.165755);
					} else {
						ll = new LatLng(location.getLatitude(), location
								.getLongitude());
					}
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		// Requests Baidu's bd09ll coordinates, so the fixes match the map's own system without
		// conversion; setScanSpan(1000) asks for an update about every 1000 ms.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
	}

	/**
	 * Each fragment is created once here and is only added to the fragment manager the first time
	 * showTag shows it.
	 */
	private void initFragments() {
		fragments.put(Constant.FM_TAG_POI, new PoiFragment());
		fragments.put(Constant.FM_TAG_TRAFFIC, new TrafficFragment());
		fragments.put(Constant.FM_TAG_WEATHER, new WeatherFragment());
		fragments.put(Constant.FM_TAG_BUS, new BusFragment());
		fragments.put(Constant.FM_TAG_SNAPSHOT, new SnapshotFragment());
		fragments.put(Constant.FM_TAG_DISTRICT, new DistrictFragment());
		fragments.put(Constant.FM_TAG_MARK, new MarkFragment());
		fragments.put(Constant.FM_TAG_ROUTE, new RouteFragment());
		fragments.put(Constant.FM_TAG_FACILITY, new FacilityFragment());
		fragments.put(Constant.FM_TAG_FAVORITE, new FavoriteFragment());
		fragments.put(Constant.FM_TAG_CROWD, new CrowdFragment());
		fragments.put(Constant.FM_TAG_RESPONSE, new ResponseFragment());
		fragments.put(Constant.FM_TAG_ABOUT, new AboutFragment());
		fragments.put(Constant.FM_TAG_BEAUTY, new BeautyFragment());
		fragments.put(Constant.FM_TAG_TAXI, new TaxiFragment());
	}

	/**
	 * Returns null for an empty tag or for a tag with no entry in the map.
	 */
	public BaseFragment getFragment(String tag) {
		if (!StringUtils.isEmpty(tag))
			return fragments.get(tag);
		return null;
	}

	/**
	 * Switches panels in one transaction. The open panel is found by its manager tag, paused by
	 * hand and hidden; the target is resumed and shown if already added, or added into fm_content
	 * under its own tag on first use, which is what lets findFragmentByTag find it later.
	 */
	public void showTag(String tag) {
		if (!StringUtils.isEmpty(tag)) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			if (!StringUtils.isEmpty(currentTag)) {
				Fragment currentFragment = fm.findFragmentByTag(currentTag);
				// hide() only changes visibility and does not pause the fragment, so onPause and
				// onResume are called directly to let a panel react when it leaves or returns to
				// view.
				currentFragment.onPause();
				ft.hide(currentFragment);
			}

			Fragment fragment = fragments.get(tag);
			// If the tag has no fragment, the transaction is never committed and currentTag keeps
			// its old value, though the menu below is still hidden.
			if (fragment != null) {
				if (fragment.isAdded()) {
					fragment.onResume();
					ft.show(fragment);
				} else {
					ft.add(R.id.fm_content, fragment, tag);
					ft.show(fragment);
				}
				ft.commit();
				// Example: with currentTag at the traffic tag, showTag on the POI tag pauses and
				// hides the traffic panel, adds or shows the POI panel, commits, and sets
				// currentTag to the POI tag.
				currentTag = tag;
			}

			menu.setVisibility(View.GONE);
		}
	}

	/**
	 * Closing the open panel resets currentTag, clears every overlay and marker from the map, and
	 * shows the menu again. A panel that is not the open one is already hidden and is left alone.
	 */
	public void hideTag(String tag) {
		if (!StringUtils.isEmpty(tag) && tag.equals(currentTag)) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			Fragment fragment = fragments.get(tag);
			// A panel can be current without yet being added only if its transaction is still
			// pending, so isAdded guards the hide; the commit runs either way.
			if (fragment != null && fragment.isAdded())
				ft.hide(fragment);
			ft.commit();
			currentTag = "";
			clearBaiduMap();
			menu.setVisibility(View.VISIBLE);
		}
	}

	public MapView getMapView() {
		return mMapView;
	}

	/**
	 * Reports the traffic toggle's checked state.
	 */
	public boolean getTraffic() {
		return traffic.isChecked();
	}

	public boolean getScenery() {
		return scenery.isChecked();
	}

	/**
	 * BaiduMap.clear removes every overlay and marker on the map, whatever panel drew it.
	 */
	public void clearBaiduMap() {
		mBaiduMap.clear();
	}

	protected void onStart() {
		super.onStart();
		// Runs on each start, so returning to the screen resets the zoom to 16.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
		mBaiduMap.setMyLocationEnabled(true);

		// The isStarted check avoids starting the location client twice when onStart runs again.
		if (!mLocClient.isStarted())
			mLocClient.start();

	}

	protected void onStop() {
		super.onStop();
		// Stopping here pairs with onStart: the my-location layer and location updates are off
		// while the screen is not visible.
		mBaiduMap.setMyLocationEnabled(false);
		mLocClient.stop();
	}

	public void onBackPressed() {
		// Back first closes the open panel (clearing the map and showing the menu); only with no
		// panel open does it leave the screen.
		if (!StringUtils.isEmpty(currentTag)) {
			hideTag(currentTag);
		} else {
			super.onBackPressed();
		}
	}
	
	public void onPause() {
		// MapView needs its own pause and resume calls to follow the activity lifecycle.
		mMapView.onPause();
		super.onPause();
	}
	
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Undoes what onCreate set up: stops the location client, destroys the map view and releases
	 * FavoriteManager, which onCreate initialised.
	 */
	public void onDestroy() {
		mLocClient.stop();
		mMapView.onDestroy();
		FavoriteManager.getInstance().destroy();
		super.onDestroy();
	}

}
