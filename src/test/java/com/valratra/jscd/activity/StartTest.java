package com.valratra.jscd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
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
public class StartTest {

	@Test
	public void welcomeGoesOnToMainWithMapSearchAndMenu() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.iv_enter).performClick();
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getMapView() instanceof MapView);
		assertTrue(main.getMapView().isShown());
		assertTrue(main.findViewById(R.id.et_keywords).isShown());
		assertTrue(main.findViewById(R.id.iv_menu_icon).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mv_menu).getVisibility());
	}
}
