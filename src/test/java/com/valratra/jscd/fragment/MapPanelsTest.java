/*
 * Checks the map panels opened from the main screen's switches and menu: traffic, weather,
 * snapshots, taxis and scenic spots. Each test turns one layer on and waits until the expected
 * number of markers is drawn. It then finds a marker by the name in its bean, taps it, and reads
 * the dialog fragment or detail view that opens. marker, bean and dialog work on markers() and the
 * fragment manager of the shared main activity. inBox also serves ListPanelsTest's facility
 * checks.
 */
package com.valratra.jscd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valratra.jscd.AppTestSupport;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;

/**
 * The map panels opened from the main screen's switches and menu: traffic, weather, snapshots,
 * taxis and scenic spots, each fetched from the backend stand-in, drawn as markers and detailed
 * when a marker is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPanelsTest extends AppTestSupport {

	@Test
	public void trafficSwitchMarksEventsAndTappedOneOpensItsDialog() {
		startMain();
		CheckBox traffic = (CheckBox) main.findViewById(R.id.cb_switch_traffic);
		traffic.performClick();
		// The wait ends once all eight traffic events are drawn.
		waitFor(() -> markers().size() == 8);
		assertTrue(main.getMapView().getMap().isTrafficEnabled());

		Marker accident = marker("param_traffic_bean", "通灌南路");
		// Icons are compared as descriptors built from the same resource: 通灌南路's event uses
		// traffic_icon_w1 and 海连中路's uses traffic_icon_w3.
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.traffic_icon_w1), accident.getIcon());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.traffic_icon_w3),
				marker("param_traffic_bean", "海连中路").getIcon());

		tap(accident);
		View dialog = dialog("jscd_dl_tag_traffic");
		assertEquals("通灌南路", text(dialog, R.id.tv_title));
		assertEquals("通灌南路与海连路交叉口两车追尾，占用一条车道", text(dialog, R.id.tv_content));
		// Tapping also switches the tapped marker to its _selected icon.
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.traffic_icon_w1_selected), accident.getIcon());

		// Unchecked while another panel is open, the traffic goes and that panel stays the open one.
		main.findViewById(R.id.iv_route).performClick();
		idle();
		View route = main.getFragment("jscd_fm_tag_route").getView();
		// Unchecking removes every marker and the traffic layer, while the route fragment stays
		// shown.
		traffic.performClick();
		idle();
		assertTrue(markers().isEmpty());
		assertFalse(main.getMapView().getMap().isTrafficEnabled());
		assertTrue(route.isShown());
		// Back then closes the route panel instead of the activity.
		main.onBackPressed();
		idle();
		assertFalse(route.isShown());
		assertFalse(main.isFinishing());
	}

	@Test
	public void trafficWithTheServerDownToastsAndDrawsNothing() throws Exception {
		startMain();
		// The URL is switched after startMain, so only the traffic request reaches the closed
		// port.
		setServerUrl(closedServerUrl());
		main.findViewById(R.id.cb_switch_traffic).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("无法获取路况事件数据!", ShadowToast.getTextOfLatestToast());
		assertTrue(markers().isEmpty());
	}

	@Test
	public void weatherMenuMarksEachCityAndTappedOneOpensItsWeather() {
		startMain();
		menu(R.id.iv_menu_weather);
		waitFor(() -> markers().size() == 6);
		// A TreeSet compares the cities regardless of marker order; six markers and six names mean
		// one marker per city.
		Set<String> cities = new TreeSet<String>();
		for (Marker m : markers())
			cities.add(((WeatherSdkBean) bean(m, "param_weather_bean")).getCity());
		assertEquals(new TreeSet<String>(Arrays.asList("连云区", "海州区", "赣榆区", "灌云县", "东海县", "灌南县")),
				cities);

		Marker haizhou = marker("param_weather_bean", "海州区");
		// A tolerance of 1e-6 degrees is about 0.1 m of latitude.
		assertEquals(34.577970, haizhou.getPosition().latitude, 1e-6);
		assertEquals(119.161170, haizhou.getPosition().longitude, 1e-6);
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.weather_icon_sunny), haizhou.getIcon());

		tap(haizhou);
		View dialog = dialog("jscd_dl_tag_weather");
		assertEquals("海州区", text(dialog, R.id.tv_header));
		assertEquals("晴", text(dialog, R.id.tv_content1));
		assertEquals("17~25℃", text(dialog, R.id.tv_temperature));
	}

	@Test
	public void snapshotMenuMarksCamerasAndTappedOneShowsRoadAndPicture() {
		startMain();
		menu(R.id.iv_menu_video_snapshot);
		waitFor(() -> markers().size() == 5);
		Marker camera = marker("param_snapshot_bean", "解放中路");
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_snapshot), camera.getIcon());

		tap(camera);
		View dialog = dialog("jscd_dl_tag_snapshot");
		assertEquals("解放中路与人民路交叉口东向西", text(dialog, R.id.tv_title));
		// The picture is loaded a few milliseconds after the dialog opens.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// getLoadingUriForView gives the URI that ImageLoader is loading into that view;
		// startsWith allows anything after the file name.
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) dialog.findViewById(R.id.iv_image));
		assertNotNull(loading);
		assertTrue(loading, loading.startsWith(main.getString(R.string.default_napshot_url) + "snap02.jpg"));
	}

	@Test
	public void taxiMenuMarksOnlyTaxisInTheMapBoxAndTappedOneShowsItsDistance() {
		startMain();
		// The box is read before the menu click, so taxis are checked against the view shown when
		// they were requested.
		LatLngBounds box = main.getMapView().getMap().getMapStatus().bound;
		menu(R.id.iv_menu_taxi);
		waitFor(() -> !markers().isEmpty());
		Set<String> plates = new TreeSet<String>();
		for (Marker m : markers()) {
			plates.add(((TaxiSdkBean) bean(m, "param_taxi_bean")).getVehicleNum());
			assertTrue(inBox(box, m.getPosition()));
		}
		assertEquals(new TreeSet<String>(Arrays.asList("苏G·T1023", "苏G·T2317", "苏G·T3150", "苏G·T0876",
				"苏G·T5521", "苏G·T4408")), plates);

		tap(marker("param_taxi_bean", "苏G·T1023"));
		View dialog = dialog("jscd_dl_tag_taxi");
		assertEquals("苏G·T1023", text(dialog, R.id.tv_title));
		assertEquals("距离：108米", text(dialog, R.id.tv_content));
	}

	@Test
	public void scenicSpotMenuChecksSceneryAndTappedSpotShowsItsDetail() {
		startMain();
		menu(R.id.iv_menu_scenic_spot);
		// Choosing scenic spots from the menu also checks the scenery switch.
		assertTrue(((CheckBox) main.findViewById(R.id.cb_switch_scenery)).isChecked());
		waitFor(() -> markers().size() == 5);

		tap(marker("param_beauty_spot_bean", "孔望山"));
		View detail = main.findViewById(R.id.pv_beauty_detail);
		assertTrue(detail.isShown());
		assertEquals("孔望山", text(detail, R.id.tv_name));
		assertEquals("海州区孔望山路", text(detail, R.id.tv_address));
	}

	/** Clicks a menu item the way a finger would, on whichever page of the menu it is. */
	private void menu(int id) {
		View menu = main.findViewById(R.id.mv_menu);
		// Unlike ListPanelsTest's helper, this one does not reopen a hidden menu; it requires the
		// menu to be shown already.
		assertTrue(menu.isShown());
		View item = menu.findViewById(id);
		assertNotNull(item);
		item.performClick();
		idle();
	}

	private static Serializable bean(Marker m, String key) {
		return m.getExtraInfo().getSerializable(key);
	}

	/** The marker whose bean carries the given name (road, city, plate or spot). */
	private Marker marker(String key, String name) {
		for (Marker m : markers()) {
			Serializable b = bean(m, key);
			// Each bean type gives its name through its own getter; an unknown type gives null and
			// matches nothing, and the first match wins among duplicates.
			String n = b instanceof TrafficSdkBean ? ((TrafficSdkBean) b).getRoadName()
					: b instanceof WeatherSdkBean ? ((WeatherSdkBean) b).getCity()
					: b instanceof SnapshotSdkBean ? ((SnapshotSdkBean) b).getRoadName()
					: b instanceof TaxiSdkBean ? ((TaxiSdkBean) b).getVehicleNum()
					: b instanceof BeautySpotSdkBean ? ((BeautySpotSdkBean) b).getScenicsname() : null;
			if (name.equals(n))
				return m;
		}
		// An AssertionError makes a missing marker a test failure rather than an error.
		throw new AssertionError("no marker for " + name);
	}

	static boolean inBox(LatLngBounds box, LatLng p) {
		// All four edges count as inside; a point exactly on the southwest corner passes.
		return box.southwest.latitude <= p.latitude && p.latitude <= box.northeast.latitude
				&& box.southwest.longitude <= p.longitude && p.longitude <= box.northeast.longitude;
	}

	private View dialog(String tag) {
		DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
		// The tag is the assertion message, naming the missing dialog, which must also be showing
		// and not just added.
		assertNotNull(tag, d);
		assertTrue(d.getDialog().isShowing());
		return d.getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
