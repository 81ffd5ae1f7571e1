/*
 * Tests the route panel: choosing endpoints through the search dialog, swapping and clearing them,
 * transit routes and their steps, drive, walk and cycle modes, the intercity fallback to train,
 * coach and flight, route history in RouteHistoryDao, the back chain, and the hand-off to
 * NavigateActivity. openRoute assigns the route field, and v, text, click and mode all look up
 * views under it, so each test opens the panel first. Map checks read the first Polyline overlay
 * through line(). NavigateUtils keeps engine state in static fields, which freshNavigation resets
 * by reflection at the start of the navigation test and after every test.
 */
package com.valratra.jscd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.valratra.jscd.AppTestSupport;
import com.valratra.jscd.activity.NavigateActivity;
import com.valratra.jscd.db.dao.RouteHistoryDao;
import com.valratra.jscd.utils.NavigateUtils;
import com.valratra.lygjt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The route panel, opened from the main screen's route button: endpoints from the search dialog,
 * the modes the route planner answers, history, back, and navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteFragmentTest extends AppTestSupport {

	/**
	 * Names as they appear in search results; openRouteFrom searches with each name's last two
	 * characters, so HOTEL is found by searching 酒店.
	 */
	private static final String HOTEL = "海州大酒店", HOSPITAL = "连云港市第一人民医院", FAR = "灌南县加油站";

	/**
	 * Root of the route fragment, assigned by openRoute.
	 */
	private View route;

	@Test
	public void endpointsComeFromTheSearchDialogSwapAndClear() {
		openRoute();
		// Searching with no endpoints set only toasts a prompt.
		click(R.id.tv_search);
		assertEquals("\u8bf7\u8f93\u5165\u5730\u70b9", ShadowToast.getTextOfLatestToast());

		pick(R.id.et_from, "酒店", HOTEL);
		assertEquals(HOTEL, text(R.id.et_from));
		// With only the origin set, search toasts again, making two toasts in all.
		click(R.id.tv_search);
		assertEquals(2, ShadowToast.shownToastCount());
		pick(R.id.et_to, "医院", HOSPITAL);
		assertEquals(HOSPITAL, text(R.id.et_to));

		// Swapping exchanges both the names and the coordinates behind them.
		click(R.id.iv_switch);
		assertEquals(HOSPITAL, text(R.id.et_from));
		assertEquals(HOTEL, text(R.id.et_to));
		// The points went along: the route now runs from the hospital to the hotel.
		mode(R.id.rb_route_drive);
		click(R.id.tv_search);
		assertEquals(HOSPITAL, text(R.id.tv_from));
		// The line now starts at the hospital (34.5935, 119.1736) and ends at the hotel (34.599,
		// 119.1702), the same points the navigation test sees.
		assertPoint(34.5935, 119.1736, line().get(0));
		assertPoint(34.599, 119.1702, line().get(line().size() - 1));

		// Back returns to the search screen, where tv_empty clears both fields.
		click(R.id.iv_back);
		click(R.id.tv_empty);
		assertEquals("", text(R.id.et_from));
		assertEquals("", text(R.id.et_to));
		// The points went with the names: a search asks for them again.
		ShadowToast.reset();
		click(R.id.tv_search);
		assertEquals("\u8bf7\u8f93\u5165\u5730\u70b9", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void transitListsRoutesAndShowsOneWithItsSteps() {
		openRouteFrom(HOTEL, HOSPITAL);
		// With no mode chosen, the search lists transit routes.
		click(R.id.tv_search);
		ListView result = (ListView) v(R.id.lv_result);
		assertTrue(result.isShown());
		assertEquals(1, result.getCount());
		// One row: line, minutes and walking distance; the row text is the failure message.
		assertTrue(rows(result).get(0), rows(result).get(0).matches("1路\\d+分钟 ● 步行0米"));

		clickItem(result, 0);
		assertFalse(result.isShown());
		// The description has the form metres followed by minutes in brackets, and transit routes
		// hide the navigate button.
		assertTrue(text(R.id.tv_describe), text(R.id.tv_describe).matches("\\d+米\\(\\d+分钟\\)"));
		assertFalse(v(R.id.tv_navigate).isShown());
		assertPoint(34.599, 119.1702, line().get(0));

		click(R.id.tv_detail);
		ListView steps = (ListView) v(R.id.lv_detail);
		assertTrue(steps.isShown());
		List<String> rows = rows(steps);
		// Three steps: start, the ride, end.
		assertEquals(3, rows.size());
		assertEquals("\u8d77\u70b9(" + HOTEL + ")", rows.get(0));
		assertTrue(rows.get(1), rows.get(1).contains("乘坐1路行驶"));
		assertEquals("\u7ec8\u70b9(" + HOSPITAL + ")", rows.get(2));
	}

	@Test
	public void driveWalkAndCycleShowTheirRouteAtOnceAndModeChangesSearchAgain() {
		openRouteFrom(HOTEL, HOSPITAL);
		// Choosing a mode on the search screen does not start a search.
		mode(R.id.rb_route_drive);
		// On the search screen the mode is only kept.
		assertFalse(v(R.id.ll_detail).isShown());
		click(R.id.tv_search);
		assertFalse(v(R.id.lv_result).isShown());
		assertTrue(v(R.id.tv_describe).isShown());
		String drive = text(R.id.tv_describe);
		assertTrue(drive, drive.matches("\\d+米\\(1分钟\\)"));
		// A drive takes one minute here, along a two-point line.
		assertEquals(2, line().size());
		click(R.id.tv_detail);
		assertTrue(rows((ListView) v(R.id.lv_detail)).get(1).contains("行驶"));
		click(R.id.iv_detail_back);

		// On the result screen a mode change searches straight away, so walk and cycle update
		// without another tap on search.
		mode(R.id.rb_route_walk);
		assertTrue(v(R.id.tv_describe).isShown());
		assertTrue(text(R.id.tv_describe), text(R.id.tv_describe).matches("\\d+米\\(\\d+分钟\\)"));
		assertTrue(rows((ListView) v(R.id.lv_detail)).get(1).contains("步行"));

		mode(R.id.rb_route_cycle);
		assertTrue(rows((ListView) v(R.id.lv_detail)).get(1).contains("骑行"));
		assertEquals(2, line().size());
	}

	@Test
	public void intercityFallsBackToMassTransitOfThePreferredKind() {
		// With a far destination the planner returns intercity results, so the transit-type group
		// replaces the route-type group.
		openRouteFrom(HOTEL, FAR);
		click(R.id.tv_search);
		assertTrue(v(R.id.rg_transit_type).isShown());
		assertFalse(v(R.id.rg_route_type).isShown());
		ListView result = (ListView) v(R.id.lv_result);
		// Train is the kind listed first.
		assertTrue(rows(result).get(0), rows(result).get(0).startsWith("火车 " + HOTEL + "—" + FAR));

		clickItem(result, 0);
		click(R.id.tv_detail);
		List<String> rows = rows((ListView) v(R.id.lv_detail));
		assertEquals("\u8d77\u70b9(" + HOTEL + ")", rows.get(0));
		assertEquals("乘坐火车从" + HOTEL + "到" + FAR, rows.get(1));
		assertEquals("\u7ec8\u70b9(" + FAR + ")", rows.get(2));
		click(R.id.iv_detail_back);

		((RadioGroup) v(R.id.rg_transit_type)).check(R.id.rb_transit_coach);
		idle();
		assertTrue(result.isShown());
		assertTrue(rows(result).get(0), rows(result).get(0).startsWith(HOTEL + " ➜ " + FAR));
		((RadioGroup) v(R.id.rg_transit_type)).check(R.id.rb_transit_flight);
		idle();
		assertTrue(rows(result).get(0), rows(result).get(0).startsWith("航班(" + HOTEL + "—" + FAR + ")"));
	}

	@Test
	public void historyKeepsFoundRoutesRefillsAndSearchesAndClears() throws Exception {
		openRouteFrom(HOTEL, HOSPITAL);
		click(R.id.tv_search);
		// Two backs close the panel; the search has saved the pair, which reopening shows as the
		// row "HOTEL — HOSPITAL".
		click(R.id.iv_back);
		click(R.id.iv_back);
		openRoute();
		ListView history = (ListView) v(R.id.lv_history);
		int row = rows(history).indexOf(HOTEL + " — " + HOSPITAL);
		assertTrue(row >= 0);

		// The fields are cleared first, so the history row must refill them, and its tap searches
		// at once.
		click(R.id.tv_empty);
		clickItem(history, row);
		assertEquals(HOTEL, text(R.id.et_from));
		assertEquals(HOSPITAL, text(R.id.et_to));
		assertTrue(v(R.id.lv_result).isShown());

		click(R.id.iv_back);
		// The last row is the clear row; it empties both the list and the database.
		history.getAdapter().getView(history.getCount() - 1, null, history).performClick();
		idle();
		assertEquals(0, history.getCount());
		assertTrue(new RouteHistoryDao(main).queryForAll().isEmpty());
	}

	@Test
	public void backStepsListDetailSearchAndClosesThePanel() {
		openRouteFrom(HOTEL, HOSPITAL);
		click(R.id.tv_search);
		clickItem((ListView) v(R.id.lv_result), 0);
		click(R.id.tv_detail);
		// While the step list is shown, iv_back is hidden and only iv_detail_back leads out.
		assertFalse(v(R.id.iv_back).isShown());
		click(R.id.iv_detail_back);
		assertFalse(v(R.id.lv_detail).isShown());
		assertTrue(v(R.id.tv_describe).isShown());
		click(R.id.iv_back);
		assertTrue(v(R.id.lv_result).isShown());
		click(R.id.iv_back);
		assertTrue(v(R.id.tv_search).isShown());
		assertTrue(v(R.id.lv_history).isShown());

		// Other modes have no route list: back goes from the route to the search screen.
		mode(R.id.rb_route_walk);
		click(R.id.tv_search);
		assertTrue(v(R.id.tv_describe).isShown());
		click(R.id.iv_back);
		assertTrue(v(R.id.tv_search).isShown());

		click(R.id.iv_back);
		assertFalse(route.isShown());
		// Closing the panel brings back the main menu.
		assertTrue(main.findViewById(R.id.mv_menu).isShown());
	}

	@Test
	public void driveRouteAndPlaceDetailNavigate() throws Exception {
		// Also reset at the start, so this test does not depend on engine state left by an earlier
		// one.
		freshNavigation();
		openRouteFrom(HOTEL, HOSPITAL);
		mode(R.id.rb_route_drive);
		click(R.id.tv_search);
		click(R.id.tv_navigate);
		// The first navigate initialises the engine, which toasts success, then starts
		// NavigateActivity with both endpoints and their coordinates.
		assertEquals("导航引擎初始化成功", ShadowToast.getTextOfLatestToast());
		String shown = navigation();
		assertTrue(shown, shown.contains("起点：" + HOTEL + "(34.599, 119.1702)"));
		assertTrue(shown, shown.contains("终点：" + HOSPITAL + "(34.5935, 119.1736)"));

		// The engine is up: a second navigation starts at once, without initialising again.
		int toasts = ShadowToast.shownToastCount();
		click(R.id.tv_navigate);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(navigation().contains("起点：" + HOTEL));

		click(R.id.iv_back);
		// Two backs close the panel; navigating from a place detail then starts at the current
		// location LAT, LNG.
		click(R.id.iv_back);
		placeDetail("医院", HOSPITAL).findViewById(R.id.iv_navigate).performClick();
		idle();
		shown = navigation();
		assertTrue(shown, shown.contains("起点：当前位置(" + LAT + ", " + LNG + ")"));
		assertTrue(shown, shown.contains("终点：" + HOSPITAL));
	}

	/** Starts the main screen and opens the route panel from its route button. */
	private void openRoute() {
		// main is created only once per test, so the history test can close and reopen the panel
		// on the same screen.
		if (main == null)
			startMain();
		main.findViewById(R.id.iv_route).performClick();
		idle();
		route = main.getSupportFragmentManager().findFragmentByTag("jscd_fm_tag_route").getView();
	}

	private void openRouteFrom(String from, String to) {
		openRoute();
		// The keyword is the name's last two characters, for example 医院 for HOSPITAL.
		pick(R.id.et_from, from.substring(from.length() - 2), from);
		pick(R.id.et_to, to.substring(to.length() - 2), to);
	}

	/** Taps an endpoint field, searches the keyword in the dialog it opens and picks the place. */
	private void pick(int field, String keyword, String name) {
		// click idles, so the dialog exists before it is looked up.
		click(field);
		View dialog = main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_search").getView();
		((EditText) dialog.findViewById(R.id.et_keywords)).setText(keyword);
		dialog.findViewById(R.id.tv_confirm).performClick();
		idle();
		ListView list = (ListView) dialog.findViewById(R.id.lv_result);
		// Rows are matched by PoiInfo name; if no row matches, an AssertionError naming the place
		// is thrown.
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(((PoiInfo) list.getItemAtPosition(i)).name)) {
				clickItem(list, i);
				return;
			}
		throw new AssertionError(name + " not found");
	}

	/** Searches the main screen's place search and opens the named place's detail view. */
	private View placeDetail(String keyword, String name) {
		main.findViewById(R.id.et_keywords).performClick();
		idle();
		View poi = main.getSupportFragmentManager().findFragmentByTag("jscd_fm_tag_poi").getView();
		((EditText) poi.findViewById(R.id.et_keywords)).setText(keyword);
		poi.findViewById(R.id.tv_search).performClick();
		idle();
		ListView list = (ListView) poi.findViewById(R.id.lv_result);
		// Every row whose name matches is clicked, and the detail view is then asserted to be
		// showing.
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(((PoiInfo) list.getItemAtPosition(i)).name))
				clickItem(list, i);
		View detail = poi.findViewById(R.id.pv_result_detail);
		assertTrue(detail.isShown());
		return detail;
	}

	/** The navigation screen the last navigation started, as shown. */
	private String navigation() {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call reads
		// the next navigation started.
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), intent.getComponent().getClassName());
		// resolveActivity confirms the manifest declares the activity.
		assertTrue(main.getPackageManager().resolveActivity(intent, 0) != null);
		assertTrue(intent.getSerializableExtra("route_plan_node_start") instanceof BNRoutePlanNode);
		// The navigation screen is built from that intent, and all of its text is gathered.
		NavigateActivity nav = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
		return texts(nav.findViewById(android.R.id.content));
	}

	/**
	 * NavigateUtils keeps its last Activity and engine state for the process: each test starts,
	 * and leaves, as a fresh process would.
	 */
	@After
	public void freshNavigation() throws Exception {
		// The static instance and context are nulled and initialized is set false, so the next
		// navigation initialises the engine again.
		for (String name : new String[] { "instance", "context" }) {
			Field f = NavigateUtils.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		Field f = NavigateUtils.class.getDeclaredField("initialized");
		f.setAccessible(true);
		f.set(null, false);
	}

	private void mode(int id) {
		((RadioGroup) v(R.id.rg_route_type)).check(id);
		idle();
	}

	private View v(int id) {
		return route.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	private void click(int id) {
		v(id).performClick();
		idle();
	}

	private List<LatLng> line() {
		// Only the first Polyline is returned, so a test with one route line reads that line.
		for (Overlay o : main.getMapView().getMap().getOverlays())
			if (o instanceof Polyline)
				return ((Polyline) o).getPoints();
		throw new AssertionError("no route line on the map");
	}

	private static void assertPoint(double lat, double lng, LatLng p) {
		// Coordinates are compared to within 1e-6 degrees.
		assertEquals(lat, p.latitude, 1e-6);
		assertEquals(lng, p.longitude, 1e-6);
	}

	private static void clickItem(ListView list, int position) {
		// The adapter's own item id is passed here, unlike the position-as-id helpers in the other
		// tests.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	/** The text of each row of a list, its header and footer rows included. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	/**
	 * Joins every TextView's text in tree order with no separator; a row holding 1路 and 12分钟 gives
	 * "1路12分钟", and other leaf views add nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		String s = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				s += texts(((ViewGroup) view).getChildAt(i));
		return s;
	}
}
