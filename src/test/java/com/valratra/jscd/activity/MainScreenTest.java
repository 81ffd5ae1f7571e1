/*
 * Drives MainActivity through AppTestSupport's launch against the in-process backend and checks
 * the main screen's own buttons. Each test starts the app itself and then clicks views by id
 * through click, which also runs the main looper so that posted work finishes before the
 * assertions. Map state is read from the MapView's BaiduMap, opened pages from the next started
 * Intent, and dialogs by their fragment tags.
 */
package com.valratra.jscd.activity;

import static com.valratra.jscd.activity.WelcomeGuideTest.swipeLeft;
import static com.valratra.jscd.activity.WelcomeGuideTest.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.valratra.jscd.AppTestSupport;
import com.valratra.jscd.view.DotGuideView;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's own buttons: menu, locate, satellite, web pages, tickets and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

	private void click(int id) {
		// Idling after performClick lets work posted to the main looper finish before the next
		// assertion reads state.
		main.findViewById(id).performClick();
		idle();
	}

	private BaiduMap map() {
		return main.getMapView().getMap();
	}

	/**
	 * Returns the index of the last dot drawn from R.drawable.dot_select, or -1 if there is none;
	 * with two dots and the second one selected it returns 1.
	 */
	private int selectedDot(DotGuideView dots) {
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (Shadows.shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.dot_select)
				selected = i;
		}
		return selected;
	}

	@Test
	public void menuIconShowsAndHidesMenuWhosePagesSwipeWithDots() {
		startMain();
		View menu = main.findViewById(R.id.mv_menu);
		assertTrue(menu.isShown());
		// The menu icon toggles the menu's visibility, so a second click shows the menu again.
		click(R.id.iv_menu_icon);
		assertFalse(menu.isShown());
		click(R.id.iv_menu_icon);
		assertTrue(menu.isShown());

		ViewPager pages = (ViewPager) main.findViewById(R.id.view_pagers);
		DotGuideView dots = (DotGuideView) main.findViewById(R.id.dot_guide_view);
		assertEquals(2, dots.getChildCount());
		assertEquals(0, selectedDot(dots));
		assertTrue(main.findViewById(R.id.iv_menu_bus).isShown());
		// One swipe moves the pager from page 0 to page 1, and the selected dot must follow it.
		swipeLeft(pages);
		assertEquals(1, pages.getCurrentItem());
		assertEquals(1, selectedDot(dots));
		assertTrue(main.findViewById(R.id.iv_menu_about_us).isShown());
	}

	/** Opens the districts, which shows the locate button and moves the map to the district. */
	private View openDistrictsForLocate() {
		View point = main.findViewById(R.id.iv_point);
		// The locate button starts hidden and appears only after the districts open, so the tests
		// reach it this way.
		assertEquals(View.GONE, point.getVisibility());
		click(R.id.iv_district);
		// The wait gives the district change time to move the map; the zoom must then differ from
		// 16 so that a later check that locate sets 16 means something.
		waitSeconds(1);
		assertTrue(point.isShown());
		assertNotEquals(16f, map().getMapStatus().zoom, 0.01);
		return point;
	}

	@Test
	public void locateCentresOnDeviceFixAndSatelliteSwitchesMapType() {
		startMain();
		// Moving the fix after launch checks that locate uses the fix current at the click, not
		// the one from the start.
		setDeviceLocation(34.60, 119.20);
		openDistrictsForLocate().performClick();
		idle();
		MapStatus status = map().getMapStatus();
		assertEquals(34.60, status.target.latitude, 1e-6);
		assertEquals(119.20, status.target.longitude, 1e-6);
		// Locate also sets zoom 16, which opening the districts had moved away from.
		assertEquals(16f, status.zoom, 0.01);

		// The satellite checkbox toggles, so a second click must bring back the normal map type.
		click(R.id.cb_switch_satellite);
		assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map().getMapType());
		click(R.id.cb_switch_satellite);
		assertEquals(BaiduMap.MAP_TYPE_NORMAL, map().getMapType());
	}

	@Test
	public void locateWithoutFixAsksForPermissionAndCentresOnDefaultPoint() {
		// Launching without setDeviceLocation leaves no fix and no granted permission, so locate
		// must fall back to the default point.
		setServerUrl(server.getUrl());
		launch();
		View point = openDistrictsForLocate();
		// Resetting the toasts first makes sure the toast read below comes from this click.
		ShadowToast.reset();
		point.performClick();
		idle();
		assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());
		MapStatus status = map().getMapStatus();
		// With no fix, the map centres on AppTestSupport's default LAT and LNG.
		assertEquals(LAT, status.target.latitude, 1e-6);
		assertEquals(LNG, status.target.longitude, 1e-6);
		assertEquals(16f, status.zoom, 0.01);
	}

	/** Checks the started WebActivity loads the URL of the string. */
	private void assertWebPage(int url) {
		// Each click here starts one activity, and reading the next started Intent consumes it, so
		// each check sees only the page its own click opened.
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertWebLoads(next, main.getString(url));
	}

	private void assertWebLoads(Intent intent, String url) {
		// Building WebActivity from the intent runs its setup, so the WebView's last loaded URL
		// shows what the intent asked for.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}

	@Test
	public void webItemsAndTravelDialogOpenTheirPages() {
		startMain();
		click(R.id.iv_trip);
		assertWebPage(R.string.default_trip_url);
		click(R.id.iv_news);
		assertWebPage(R.string.default_news_url);
		click(R.id.iv_menu_information);
		assertWebPage(R.string.default_news_url);
		click(R.id.iv_menu_travel_guide);
		assertWebPage(R.string.default_trip_url);
		click(R.id.iv_menu_bus_ticket);
		assertWebPage(R.string.default_coach_url);
		click(R.id.iv_menu_train_ticket);
		assertWebPage(R.string.default_train_url);
		click(R.id.iv_menu_air_ticket);
		assertWebPage(R.string.default_flight_url);

		// items and urls are paired by index: the coach, train and flight entries of the travel
		// dialog each open their own page.
		int[] items = { R.id.tv_coach, R.id.tv_train, R.id.tv_flight };
		int[] urls = { R.string.default_coach_url, R.string.default_train_url, R.string.default_flight_url };
		for (int i = 0; i < items.length; i++) {
			// The dialog is reopened on each pass because choosing an entry dismisses it, which
			// the null lookup at the end of the loop checks.
			click(R.id.iv_ticket);
			DialogFragment travel = (DialogFragment) main.getSupportFragmentManager()
					.findFragmentByTag("jscd_dl_tag_travel");
			travel.getView().findViewById(items[i]).performClick();
			idle();
			assertWebPage(urls[i]);
			assertNull(main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_travel"));
		}

		// Opened with no URL, the web page shows the news.
		assertWebLoads(new Intent(main, WebActivity.class), main.getString(R.string.default_news_url));
	}

	@Test
	public void callButtonOpensCallDialogAndANumberStartsACall() {
		startMain();
		click(R.id.iv_call);
		DialogFragment call = (DialogFragment) main.getSupportFragmentManager()
				.findFragmentByTag("jscd_dl_tag_call");
		assertTrue(call.getDialog().isShowing());
		// The 96196 row must start ACTION_CALL with the data tel:96196 and dismiss the dialog.
		call.getView().findViewById(R.id.ll_call_96196).performClick();
		idle();
		Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:96196", dial.getDataString());
		assertNull(main.getSupportFragmentManager().findFragmentByTag("jscd_dl_tag_call"));
	}
}
