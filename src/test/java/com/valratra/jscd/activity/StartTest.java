/*
 * Checks one launch path under Robolectric with the guide version already stored. A tap on enter
 * in WelcomeActivity must start MainActivity and finish the welcome screen. The Intent it started
 * is then given to a fresh MainActivity, whose map, search field and menu must all be shown.
 */
package com.valratra.jscd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.valratra.jscd.AppTestSupport;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app's start as the launcher does it: WelcomeActivity, on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void welcomeGoesOnToMainWithMapSearchAndMenu() {
		// A start after the guide of this version was shown.
		app().getSharedPreferences("gzcx_share_file", Context.MODE_PRIVATE).edit()
				.putString("gzcx_version", "1.0").commit();
		setServerUrl(server.getUrl());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.iv_enter).performClick();
		// getNextStartedActivity removes the Intent from the shadow's queue, and it is reused
		// below to build MainActivity.
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// The welcome screen's Intent is passed on, so MainActivity gets any extras that screen
		// added; the controller and activity go into the fields the other test helpers work on.
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		main = controller.get();
		assertTrue(main.getMapView() instanceof MapView);
		assertTrue(main.getMapView().isShown());
		assertTrue(main.findViewById(R.id.et_keywords).isShown());
		assertTrue(main.findViewById(R.id.iv_menu_icon).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mv_menu).getVisibility());
	}
}
