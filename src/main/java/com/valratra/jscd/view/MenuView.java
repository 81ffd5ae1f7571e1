/*
 * Builds a two-page swipeable home menu of text buttons and forwards each button tap to a single
 * OnMenuClickListener. The constructor inflates view_menu into this layout. loadView then inflates
 * the two page layouts, hands them to a SimpleViewPagerAdapter on the pager and attaches the dot
 * guide. Only after that are the buttons looked up, and all of them are wired to the shared
 * viewClick handler. That handler identifies the tapped button by comparing view IDs and calls the
 * matching listener method, doing nothing while no listener is set.
 */
package com.valratra.jscd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratra.jscd.adapter.SimpleViewPagerAdapter;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主要界面按钮列表的自定义View
 * 
 */
public class MenuView extends LinearLayout {
	/**
	 * Adapter holding the two page views, firstView at index 0 and secondView at index 1, in the
	 * order loadView adds them.
	 */
	private SimpleViewPagerAdapter adapter = null;
	private DotGuideView guideView;
	private WrapContentHeightViewPager viewPager = null;
	/**
	 * Root of the first menu page, inflated without a parent; its buttons are looked up on this
	 * view, not on MenuView.
	 */
	private View firstView;
	private View secondView;
	// 菜单click接口
	private OnMenuClickListener mListener;
	// 旅游攻略
	private TextView travelGuide;
	// 汽车票
	private TextView busTicket;
	// 火车票
	private TextView trainTicket;
	// 飞机票
	private TextView airTicket;

	// 公交
	private TextView bus;
	// 景点
	private TextView scenicSpot;
	// 自行车
	private TextView bicycle;
	// 视频抓拍
	private TextView videoSnapshot;
	// 停车场
	private TextView parkingLot;
	// 加油站
	private TextView gasStation;
	// LPG充气站
	private TextView lpgStation;
	// 社会服务网点
	private TextView serviceOutlets;
	// 公共厕所
	private TextView toilet;
	// 咨询点
	private TextView information;
	// 充电桩
	private TextView chargingPile;
	// 天气预报
	private TextView weather;
	// 线路
	private TextView route;

	// 港口
	private TextView port;
	// 渡口
	private TextView ferry;
	// 修理站
	private TextView repairStation;
	/**
	 * Found on the second page under id iv_menu_lock; taps go to onShipLockClick.
	 */
	private TextView shipLock;
	// 服务区
	private TextView serviceArea;
	// 出租车
	private TextView taxi;
	/**
	 * Found on the second page under id iv_menu_st; taps go to onDrivingSchoolClick.
	 */
	private TextView drivingSchool;
	// 供水服务
	private TextView waterService;
	// 收费站
	private TextView tollStation;
	// 反馈
	private TextView feedback;
	// 关于我们
	private TextView aboutUs;

	/**
	 * Delegates with null attributes, and the two-argument form delegates with style 0, so every
	 * creation path ends in the three-argument constructor and runs initView once.
	 */
	public MenuView(Context context) {
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Field initializers such as viewClick and the explicit null assignments run after super()
		// returns and before this call, so initView sees a ready click handler and its assignments
		// are not overwritten afterwards.
		initView();
	}

	/**
	 * 给控件添加listener
	 * 
	 * @param listener
	 */
	public void setOnMenuClickListener(OnMenuClickListener listener) {
		// The listener is read at tap time, so it can be set or replaced any time after
		// construction; passing null makes every menu tap a no-op.
		this.mListener = listener;
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface OnMenuClickListener {
		void onBusClick();

		void onScenicSpotClick();

		void onBicycleClick();

		void onSnapshotClick();

		void onParkingLotClick();

		void onGasStationClick();

		void onLpgStationClick();

		void onServiceOutletsClick();

		void onToiletClick();

		void onInformationClick();

		void onChargingPileClick();

		void onWeatherClick();

		void onRouteClick();

		void onTravelGuideClick();

		void onBusTicketClick();

		void onTrainTicketClick();

		void onAirTicketClick();

		// 服务
		void onPortClick();

		void onFerryClick();

		void onRepairStationClick();

		void onShipLockClick();

		void onServiceAreaClick();

		void onTaxiClick();

		void onDrivingSchoolClick();

		void onWaterServiceClick();

		void onTollStationClick();

		void onFeedbackClick();

		void onAboutUsClick();

		void onFacilityClick();

	}

	/**
	 * One handler is shared by all menu buttons and tells them apart by ID, so each button needs a
	 * distinct ID; the first branch whose ID matches wins.
	 */
	private View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no listener registered, taps are consumed and dropped.
			if (mListener != null) {
				// Example: tapping the taxi button on page two fails every earlier comparison,
				// matches taxi.getId() and calls onTaxiClick; a view whose ID matches none of the
				// branches produces no callback.
				if (v.getId() == bus.getId()) {
					mListener.onBusClick();
				} else if (v.getId() == scenicSpot.getId()) {
					mListener.onScenicSpotClick();
				} else if (v.getId() == bicycle.getId()) {
					mListener.onBicycleClick();
				} else if (v.getId() == videoSnapshot.getId()) {
					mListener.onSnapshotClick();
				} else if (v.getId() == parkingLot.getId()) {
					mListener.onParkingLotClick();
				} else if (v.getId() == gasStation.getId()) {
					mListener.onGasStationClick();
				} else if (v.getId() == lpgStation.getId()) {
					mListener.onLpgStationClick();
				} else if (v.getId() == toilet.getId()) {
					mListener.onToiletClick();
				} else if (v.getId() == information.getId()) {
					mListener.onInformationClick();
				} else if (v.getId() == chargingPile.getId()) {
					mListener.onChargingPileClick();
				} else if (v.getId() == weather.getId()) {
					mListener.onWeatherClick();
				} else if (v.getId() == route.getId()) {
					mListener.onRouteClick();
				} else if (v.getId() == port.getId()) {
					mListener.onPortClick();
				} else if (v.getId() == ferry.getId()) {
					mListener.onFerryClick();
				} else if (v.getId() == repairStation.getId()) {
					mListener.onRepairStationClick();
				} else if (v.getId() == shipLock.getId()) {
					mListener.onShipLockClick();
				} else if (v.getId() == serviceArea.getId()) {
					mListener.onServiceAreaClick();
				} else if (v.getId() == taxi.getId()) {
					mListener.onTaxiClick();
				} else if (v.getId() == drivingSchool.getId()) {
					mListener.onDrivingSchoolClick();
				} else if (v.getId() == waterService.getId()) {
					mListener.onWaterServiceClick();
				} else if (v.getId() == tollStation.getId()) {
					mListener.onTollStationClick();
				} else if (v.getId() == feedback.getId()) {
					mListener.onFeedbackClick();
				} else if (v.getId() == aboutUs.getId()) {
					mListener.onAboutUsClick();
				} else if (v.getId() == serviceOutlets.getId()) {
					mListener.onServiceOutletsClick();
				} else if (v.getId() == travelGuide.getId()) {
					mListener.onTravelGuideClick();
				} else if (v.getId() == busTicket.getId()) {
					mListener.onBusTicketClick();
				} else if (v.getId() == trainTicket.getId()) {
					mListener.onTrainTicketClick();
				} else if (v.getId() == airTicket.getId()) {
					mListener.onAirTicketClick();
				}
			}
		}
	};

	private void initView() {
		// Attaching to this (third argument true) places the view_menu children inside MenuView,
		// which is what lets the following findViewById calls on this view find the guide and the
		// pager.
		LayoutInflater.from(getContext()).inflate(R.layout.view_menu, this, true);
		guideView = (DotGuideView) findViewById(R.id.dot_guide_view);
		viewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pagers);
		// Must run before the page button lookups below, because it is what assigns firstView and
		// secondView; doing those lookups first would dereference null fields.
		loadView();
		// The four ticket and guide buttons live in view_menu itself, so they are looked up
		// through this view rather than through a page.
		travelGuide = (TextView) findViewById(R.id.iv_menu_travel_guide);
		busTicket = (TextView) findViewById(R.id.iv_menu_bus_ticket);
		trainTicket = (TextView) findViewById(R.id.iv_menu_train_ticket);
		airTicket = (TextView) findViewById(R.id.iv_menu_air_ticket);

		// Page buttons are searched in their own detached page trees; the first page holds twelve
		// of them.
		bus = (TextView) firstView.findViewById(R.id.iv_menu_bus);
		scenicSpot = (TextView) firstView.findViewById(R.id.iv_menu_scenic_spot);
		bicycle = (TextView) firstView.findViewById(R.id.iv_menu_bicycle);
		videoSnapshot = (TextView) firstView.findViewById(R.id.iv_menu_video_snapshot);
		parkingLot = (TextView) firstView.findViewById(R.id.iv_menu_parking_lot);
		gasStation = (TextView) firstView.findViewById(R.id.iv_menu_gas_station);
		serviceOutlets = (TextView) firstView.findViewById(R.id.iv_menu_service_outlets);
		toilet = (TextView) firstView.findViewById(R.id.iv_menu_toilet);
		information = (TextView) firstView.findViewById(R.id.iv_menu_information);
		chargingPile = (TextView) firstView.findViewById(R.id.iv_menu_charging_pile);
		weather = (TextView) firstView.findViewById(R.id.iv_menu_weather);
		route = (TextView) firstView.findViewById(R.id.iv_menu_route);

		// The second page holds the other twelve buttons, including lpgStation, which is declared
		// among the first-page fields.
		port = (TextView) secondView.findViewById(R.id.iv_menu_port);
		ferry = (TextView) secondView.findViewById(R.id.iv_menu_ferry);
		repairStation = (TextView) secondView.findViewById(R.id.iv_menu_repair_station);
		shipLock = (TextView) secondView.findViewById(R.id.iv_menu_lock);
		serviceArea = (TextView) secondView.findViewById(R.id.iv_menu_service_area);
		taxi = (TextView) secondView.findViewById(R.id.iv_menu_taxi);
		drivingSchool = (TextView) secondView.findViewById(R.id.iv_menu_st);
		waterService = (TextView) secondView.findViewById(R.id.iv_menu_water_service);
		tollStation = (TextView) secondView.findViewById(R.id.iv_menu_toll_station);
		feedback = (TextView) secondView.findViewById(R.id.iv_menu_feedback);
		aboutUs = (TextView) secondView.findViewById(R.id.iv_menu_about_us);
		lpgStation = (TextView) secondView.findViewById(R.id.iv_menu_lpg_station);

		// All 28 buttons get the same handler; a button left out here would never reach the
		// listener even though viewClick has a branch for it.
		travelGuide.setOnClickListener(viewClick);
		busTicket.setOnClickListener(viewClick);
		trainTicket.setOnClickListener(viewClick);
		airTicket.setOnClickListener(viewClick);
		bus.setOnClickListener(viewClick);
		scenicSpot.setOnClickListener(viewClick);
		bicycle.setOnClickListener(viewClick);
		videoSnapshot.setOnClickListener(viewClick);
		parkingLot.setOnClickListener(viewClick);
		gasStation.setOnClickListener(viewClick);
		lpgStation.setOnClickListener(viewClick);
		toilet.setOnClickListener(viewClick);
		information.setOnClickListener(viewClick);
		chargingPile.setOnClickListener(viewClick);
		weather.setOnClickListener(viewClick);
		route.setOnClickListener(viewClick);

		port.setOnClickListener(viewClick);
		ferry.setOnClickListener(viewClick);
		repairStation.setOnClickListener(viewClick);
		shipLock.setOnClickListener(viewClick);
		serviceArea.setOnClickListener(viewClick);
		taxi.setOnClickListener(viewClick);
		drivingSchool.setOnClickListener(viewClick);
		waterService.setOnClickListener(viewClick);
		tollStation.setOnClickListener(viewClick);
		feedback.setOnClickListener(viewClick);
		aboutUs.setOnClickListener(viewClick);
		serviceOutlets.setOnClickListener(viewClick);
	}

	/**
	 * 加载两页菜单并绑定到ViewPager
	 */
	private void loadView() {
		// View.inflate with a null root returns each page as an unattached tree, reached on screen
		// only through the pager adapter built below.
		firstView = View.inflate(getContext(), R.layout.view_first_menu, null);
		secondView = View.inflate(getContext(), R.layout.view_second_menu, null);
		List<View> pages = new ArrayList<View>();
		pages.add(firstView);
		pages.add(secondView);
		// Page order in the list is the page order in the pager: the first menu is page 0, the
		// second is page 1.
		adapter = new SimpleViewPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		// The guide view receives a pager that already has its adapter and both pages set.
		guideView.setViewPager(viewPager);
	}
}
