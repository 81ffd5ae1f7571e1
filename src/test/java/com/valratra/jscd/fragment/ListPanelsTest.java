/*
 * Opens the list panels from the main screen's menu and checks their lists, markers and the
 * screens they lead to against the test server's data. The bus tests cover the nearby-stop list,
 * BusActivity's line table and its refresh, and a location with no stops. The facility tests walk
 * fourteen menu items, pairing FACILITY_ITEMS, FACILITY_TYPES and FACILITY_COUNTS by index, then
 * open details from a row or a marker and change type through a dialog. The rest cover a line
 * search from a facility and the seven service outlets. The private helpers find panels by
 * fragment tag, read beans from marker extras and build rows straight from adapters.
 */
package com.valratra.jscd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valratra.jscd.AppTestSupport;
import com.valratra.jscd.activity.BusActivity;
import com.valratra.jscd.bean.FacilityType;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;

/**
 * The menu's list panels: bus stops near the user with the lines at a stop, the public facilities
 * of one type inside the map box, and the service outlets dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPanelsTest extends AppTestSupport {

	@Test
	public void busMenuListsNearStopsAndTappedStopShowsItsLines() {
		startMain();
		menu(R.id.iv_menu_bus);
		// The title changes only once the stop search has answered, so its prefix is polled before
		// the count is read.
		waitFor(() -> text(main, R.id.tv_title).startsWith("在附近找到"));
		ListView stops = (ListView) main.findViewById(R.id.lv_stops);
		// The number in the title, the list size and the marker count must all agree: one marker
		// per stop.
		int n = stops.getAdapter().getCount();
		assertEquals("在附近找到" + n + "个公交车站", text(main, R.id.tv_title));
		assertEquals(n, markers().size());
		assertEquals("1.市政府(公交车站)", text(row(stops, 0), R.id.tv_name));
		assertEquals("2.海连路口(公交车站)", text(row(stops, 1), R.id.tv_name));

		// Tapping the first stop's marker starts BusActivity instead of opening a panel.
		tap(markers().get(0));
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(BusActivity.class.getName(), intent.getComponent().getClassName());
		// BusActivity gets its own controller and is torn down in finally, so it does not outlive
		// the test even when an assertion fails.
		ActivityController<BusActivity> bus = Robolectric.buildActivity(BusActivity.class, intent).setup();
		try {
			BusActivity activity = bus.get();
			ListView lines = (ListView) activity.findViewById(R.id.lv_line);
			waitFor(() -> lines.getAdapter() != null);
			assertEquals("市政府", text(activity, R.id.tv_bus_station));
			View first = row(lines, 0);
			assertEquals("1路", text(first, R.id.tv_line_name));
			assertEquals("苍梧路口", text(first, R.id.tv_up_line));
			assertEquals("2站", text(first, R.id.tv_up_count));
			// Only the format is fixed: a slash, digits, then 米, since the distance value itself
			// is not asserted.
			assertTrue(text(first, R.id.tv_up_distance).matches("/\\d+米"));
			assertEquals("海连路口", text(first, R.id.tv_down_line));
			assertEquals("即将进站", text(first, R.id.tv_down_count));
			assertEquals("9路", text(row(lines, 1), R.id.tv_line_name));

			// Refresh must install a new adapter object; comparing references against before shows
			// the lines were reloaded, still two of them.
			ListAdapter before = lines.getAdapter();
			activity.findViewById(R.id.tv_refresh).performClick();
			waitFor(() -> lines.getAdapter() != before);
			assertEquals(2, lines.getAdapter().getCount());
		} finally {
			bus.pause().stop().destroy();
		}
	}

	@Test
	public void busMenuWithNoStopNearToastsAndClosesThePanel() {
		// The server and a device location with no stop near it are set before launch, instead of
		// using startMain.
		setServerUrl(server.getUrl());
		setDeviceLocation(34.70, 119.30);
		launch();
		menu(R.id.iv_menu_bus);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("在附近没有找到公交站", ShadowToast.getTextOfLatestToast());
		// With no result the bus panel is hidden and the menu stays visible.
		assertTrue(fragment("jscd_fm_tag_bus").isHidden());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mv_menu).getVisibility());
	}

	/** Each facility item of the menu, in the order of the expected results below. */
	private static final int[] FACILITY_ITEMS = { R.id.iv_menu_bicycle, R.id.iv_menu_parking_lot,
			R.id.iv_menu_gas_station, R.id.iv_menu_lpg_station, R.id.iv_menu_toilet, R.id.iv_menu_charging_pile,
			R.id.iv_menu_port, R.id.iv_menu_ferry, R.id.iv_menu_repair_station, R.id.iv_menu_lock,
			R.id.iv_menu_service_area, R.id.iv_menu_st, R.id.iv_menu_water_service, R.id.iv_menu_toll_station };
	/**
	 * Same order as FACILITY_ITEMS: index i of each array describes one menu item.
	 */
	private static final FacilityType[] FACILITY_TYPES = { FacilityType.NAVI_GGZXC, FacilityType.NAVI_TINGCHECHANG,
			FacilityType.NAVI_JIAYOUZHAN, FacilityType.NAVI_RAIL_JS, FacilityType.NAVI_GONGGCS,
			FacilityType.NAVI_CHONGDIANZHAN, FacilityType.NAVI_GANGKOU, FacilityType.NAVI_DUKOU, FacilityType.NAVI_QIXIU,
			FacilityType.NAVI_CHUANZHA, FacilityType.NAVI_FWQ, FacilityType.NAVI_JIAXIAO, FacilityType.NAVI_SSFWQ,
			FacilityType.NAVI_SHOUFEIZHAN };
	/** How many of each type lie inside the box the app opens on; 0: none, the panel closes. */
	private static final int[] FACILITY_COUNTS = { 2, 2, 2, 1, 2, 2, 0, 0, 2, 0, 0, 1, 0, 0 };

	@Test
	public void facilityMenuItemsListOnlyTheirTypeInsideTheMapBox() {
		startMain();
		BaiduMap map = main.getMapView().getMap();
		for (int i = 0; i < FACILITY_ITEMS.length; i++) {
			// Back to the box the app opens on, as the previous result zoomed to its markers.
			map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(LAT, LNG)));
			map.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
			// The box is read after both updates, so markers are checked against the view at LAT,
			// LNG and zoom 16, which the counts were set for.
			LatLngBounds box = map.getMapStatus().bound;
			FacilityType type = FACILITY_TYPES[i];
			// Clearing toasts lets the wait below tell this item's toast apart from one shown for
			// an earlier item.
			ShadowToast.reset();
			menu(FACILITY_ITEMS[i]);
			// Either outcome ends the wait: a toast when the box holds none of this type, or a
			// title naming the type in Chinese quotes.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null
					|| text(main, R.id.tv_result_title).contains("“" + type.getTags() + "”"));
			if (FACILITY_COUNTS[i] == 0) {
				// The type's tags are the assertion message, so a failure names the item.
				assertEquals(type.getTags(), "地图范围内无此类交通设施!", ShadowToast.getTextOfLatestToast());
				assertTrue(fragment("jscd_fm_tag_facility").isHidden());
				continue;
			}
			assertEquals("地图范围内交通设施“" + type.getTags() + "”共" + FACILITY_COUNTS[i] + "个结果",
					text(main, R.id.tv_result_title));
			assertEquals(FACILITY_COUNTS[i], ((ListView) main.findViewById(R.id.lv_result_list)).getCount());
			assertEquals(FACILITY_COUNTS[i], markers().size());
			// Every marker must carry this type's table name and lie inside the box, so no other
			// type and no point outside can pass.
			for (Marker m : markers()) {
				assertEquals(type.getName(), facility(m).getTablename());
				assertTrue(MapPanelsTest.inBox(box, m.getPosition()));
			}
		}
	}

	@Test
	public void facilityRowOrMarkerOpensDetailAndKeywordsChooseAnotherType() {
		startMain();
		menu(R.id.iv_menu_gas_station);
		ListView list = (ListView) main.findViewById(R.id.lv_result_list);
		waitFor(() -> list.isShown());
		View detail = main.findViewById(R.id.pv_facility_detail);

		// performItemClick with a row built from the adapter acts as a tap on the second row; the
		// detail view then replaces the list.
		list.performItemClick(row(list, 1), 1, 1);
		idle();
		assertTrue(detail.isShown());
		assertFalse(list.isShown());
		assertEquals(((FacilitySdkBean) list.getAdapter().getItem(1)).getName(), text(detail, R.id.tv_name));

		// Back from the detail shows the list again, and a detail opened from a marker must show
		// that marker's bean name and address.
		main.findViewById(R.id.iv_result_back).performClick();
		assertTrue(list.isShown());
		Marker marker = markers().get(0);
		tap(marker);
		assertTrue(detail.isShown());
		assertEquals(facility(marker).getName(), text(detail, R.id.tv_name));
		assertEquals(facility(marker).getAddr(), text(detail, R.id.tv_address));

		main.findViewById(R.id.tv_result_keywords).performClick();
		idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
				.findFragmentByTag("jscd_dl_tag_facility_type");
		assertNotNull(dialog);
		assertTrue(dialog.getDialog().isShowing());
		AdapterView<?> grid = (AdapterView<?>) dialog.getView().findViewById(R.id.gv_facility_type);
		// The test takes grid positions to follow FacilityType ordinals, and the label check
		// guards that for parking.
		int parking = FacilityType.NAVI_TINGCHECHANG.ordinal();
		assertEquals("停车场", ((TextView) row(grid, parking)).getText().toString());
		grid.performItemClick(row(grid, parking), parking, parking);
		idle();
		// Choosing a type dismisses the dialog and removes its fragment, then the list reloads for
		// 停车场.
		assertNull(main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_facility_type"));
		waitFor(() -> text(main, R.id.tv_result_title).contains("“停车场”"));
		assertTrue(list.isShown());
		for (Marker m : markers())
			assertEquals("navi_tingchechang", facility(m).getTablename());
	}

	/** With no location fix, a bus line found near a facility opens in the app's own city. */
	@Test
	public void withoutAFixALineFoundNearAFacilityOpens() {
		setServerUrl(server.getUrl());
		launch();
		// Re-centred on 34.588, 119.156 before the ferry search, since the opening box holds no
		// ferry and the list would never show.
		main.getMapView().getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.588, 119.156)));
		menu(R.id.iv_menu_ferry);
		ListView list = (ListView) main.findViewById(R.id.lv_result_list);
		waitFor(() -> list.isShown());
		list.performItemClick(row(list, 0), 0, 0);
		idle();
		// tv_nearby in the facility detail opens the poi panel, whose keyword search then finds
		// 1路.
		main.findViewById(R.id.pv_facility_detail).findViewById(R.id.tv_nearby).performClick();
		idle();
		View poi = main.getFragment("jscd_fm_tag_poi").getView();
		((EditText) poi.findViewById(R.id.et_keywords)).setText("1路");
		poi.findViewById(R.id.tv_search).performClick();
		idle();
		ListView result = (ListView) poi.findViewById(R.id.lv_result);
		result.performItemClick(row(result, 0), 0, 0);
		idle();
		// Choosing the first result must draw five markers, though this test never set a device
		// location.
		assertEquals(5, markers().size());
	}

	@Test
	public void serviceOutletsListTypesAndNamesAndOpenTheirPanels() {
		startMain();
		ListView outlets = openOutlets();
		// The outlets dialog lists exactly seven kinds, in the fixed order checked below.
		assertEquals(7, outlets.getAdapter().getCount());
		String[] names = { "公共自行车充值点", "市民卡充值点", "机票代售点", "火车票代售点", "移动营业厅", "联通营业厅", "租车" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) row(outlets, i)).getText().toString());

		// Row 1 opens the facility list with navi_smkczd markers, while row 4 below opens the poi
		// keyword search instead.
		outlets.performItemClick(row(outlets, 1), 1, 1);
		idle();
		waitFor(() -> text(main, R.id.tv_result_title).contains("“市民卡充值点”"));
		assertTrue(main.findViewById(R.id.lv_result_list).isShown());
		assertEquals("navi_smkczd", facility(markers().get(0)).getTablename());

		// The outlets dialog is opened anew for the second choice.
		outlets = openOutlets();
		outlets.performItemClick(row(outlets, 4), 4, 4);
		idle();
		Fragment poi = fragment("jscd_fm_tag_poi");
		assertTrue(poi.isVisible());
		assertEquals("移动营业厅", text(poi.getView(), R.id.tv_result_keywords));
		waitFor(() -> text(poi.getView(), R.id.tv_title).contains("“移动营业厅”"));
		// The title is the assertion message, so a failure shows what the search returned.
		assertTrue(text(poi.getView(), R.id.tv_title), text(poi.getView(), R.id.tv_title).startsWith("共找到"));
	}

	private ListView openOutlets() {
		menu(R.id.iv_menu_service_outlets);
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
				.findFragmentByTag("jscd_dl_tag_service_outlets");
		assertNotNull(dialog);
		assertTrue(dialog.getDialog().isShowing());
		return (ListView) dialog.getView().findViewById(R.id.lv_service_outlets);
	}

	/** Opens the menu if a panel hid it, then clicks the item. */
	private void menu(int id) {
		View menu = main.findViewById(R.id.mv_menu);
		if (menu.getVisibility() != View.VISIBLE)
			main.findViewById(R.id.iv_menu_icon).performClick();
		assertTrue(menu.isShown());
		// The item is looked up inside mv_menu, so a view with the same id elsewhere in the layout
		// cannot satisfy the test.
		View item = menu.findViewById(id);
		assertNotNull(item);
		item.performClick();
		idle();
	}

	private Fragment fragment(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static FacilitySdkBean facility(Marker m) {
		// Each marker carries its bean in the extra-info Bundle under param_facility_bean.
		return (FacilitySdkBean) m.getExtraInfo().getSerializable("param_facility_bean");
	}

	/** The row the list shows at a position. */
	private static View row(AdapterView<?> list, int position) {
		// Asks the adapter for a fresh view with no convertView, so it works for positions that
		// are not laid out on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Object root, int id) {
		// Takes a View or an Activity so one lookup serves panels, rows and activities; any other
		// root throws ClassCastException.
		View v = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
