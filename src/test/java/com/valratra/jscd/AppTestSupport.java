package com.valratra.jscd;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.activity.WelcomeActivity;
import com.valratra.jscd.utils.ShareUtils;
import com.valratra.lygjt.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Server;

/**
 * Shared set-up for the tests that drive the app: the backend stand-in started in-process on a
 * free port, the app pointed at it through the gzcx_server_url setting, a device location fix,
 * and MainActivity started as the launcher would reach it.
 */
public abstract class AppTestSupport {

	/** The app's default position, in the map area every stand-in place lies in. */
	public static final double LAT = 34.596162, LNG = 119.165755;

	protected static Server server;

	protected ActivityController<MainActivity> controller;
	protected MainActivity main;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void closeMain() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Points the app at the given backend URL, as a user's setting would. */
	protected static void setServerUrl(String url) {
		app().getSharedPreferences("gzcx_share_file", Context.MODE_PRIVATE).edit()
				.putString("gzcx_server_url", url).commit();
	}

	/** A backend URL on a port just freed, where nothing answers. */
	protected static String closedServerUrl() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://127.0.0.1:" + s.getLocalPort() + "/jscd/";
		}
	}

	/** Gives the device a GPS fix, with the location permission granted. */
	protected static void setDeviceLocation(double lat, double lng) {
		Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Starts the app against the running backend, with the device at the default point. */
	protected MainActivity startMain() {
		setServerUrl(server.getUrl());
		setDeviceLocation(LAT, LNG);
		return launch();
	}

	/**
	 * Starts the app as the launcher does, after its guide was seen on an earlier start:
	 * WelcomeActivity, its enter button, on to MainActivity.
	 */
	protected MainActivity launch() {
		ShareUtils.checkShowGuide(app());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.iv_enter).performClick();
		controller = Robolectric.buildActivity(MainActivity.class,
				Shadows.shadowOf(welcome).getNextStartedActivity()).setup();
		main = controller.get();
		idle();
		return main;
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, as the backend answers on other threads. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("condition not met in time");
				Thread.sleep(20);
				idle();
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected List<Marker> markers() {
		List<Marker> result = new ArrayList<Marker>();
		for (Overlay o : main.getMapView().getMap().getOverlays())
			if (o instanceof Marker)
				result.add((Marker) o);
		return result;
	}

	/** Taps the map view where the marker is drawn, as a finger would. */
	protected void tap(Marker marker) {
		MapView view = main.getMapView();
		Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
		tapAt(view, p.x, p.y - 1);
	}

	protected static void tapAt(View view, float x, float y) {
		touchAt(view, x, y);
		idle();
	}

	/** A tap whose answers, if any, are still on their way. */
	protected static void touchAt(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
