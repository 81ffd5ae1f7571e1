/*
 * Tests both ways off the welcome screen on a version's first start, since no guide version is
 * stored here. Either the five-second timer or the enter button starts GuideActivity. The guide's
 * three-page ViewPager is then swiped to check that enter appears only on the last page and opens
 * MainActivity. waitSeconds moves the main looper's clock so timers fire without real waiting.
 * swipeLeft sends a drag through dispatchTouchEvent, and started checks both the target class and
 * that the source activity is finishing.
 */
package com.valratra.jscd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.valratra.jscd.AppTestSupport;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The welcome screen and, on a version's first start, the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideTest extends AppTestSupport {

	/**
	 * Advances the main looper's clock and runs every task due within that time, so postDelayed
	 * timers fire at a known point.
	 */
	static void waitSeconds(long seconds) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Drags a page to the left with a finger, as a user turns to the next page. */
	public static void swipeLeft(ViewPager pager) {
		// The finger starts at 90% of the width and moves left in eight steps of 10%, ending at
		// 10%; on a 480-pixel pager it goes from 432 to 48, a drag of 384 pixels that the tests
		// expect to turn the page.
		float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 8; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					from - i * pager.getWidth() * 0.1f, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP,
				from - pager.getWidth() * 0.8f, y, 0));
		// The extra second lets the pager's settling scroll end before getCurrentItem is read.
		waitSeconds(1);
	}

	/**
	 * Removes the next started Intent from the queue, so a later call sees the one after it; with
	 * nothing started, next is null and getComponent throws NullPointerException.
	 */
	private static Intent started(Activity activity, Class<?> expected) {
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		return next;
	}

	@Test
	public void firstStartOfVersionGoesToGuideAfterFiveSeconds() {
		setServerUrl(server.getUrl());
		// Left with back before the five seconds are up, the welcome screen starts nothing.
		ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Back, then full teardown, then waiting past the timer: a null result shows that the
		// destroyed activity's pending timer started nothing.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		waitSeconds(5);
		assertNull(Shadows.shadowOf(left.get()).getNextStartedActivity());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Four seconds in, nothing has started yet; the fifth second reaches the timer's deadline.
		waitSeconds(4);
		assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
		waitSeconds(1);
		started(welcome, GuideActivity.class);
		// A tap on enter after the timer went on starts nothing more.
		welcome.findViewById(R.id.iv_enter).performClick();
		assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void guideShowsEnterOnLastOfThreePagesAndOpensMain() {
		setServerUrl(server.getUrl());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Enter skips the timer, and with no guide version stored it leads to the guide rather
		// than to MainActivity as in StartTest.
		welcome.findViewById(R.id.iv_enter).performClick();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				started(welcome, GuideActivity.class)).setup().get();

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		View enter = guide.findViewById(R.id.btn_enter);
		assertEquals(3, pager.getAdapter().getCount());
		// Enter stays gone on pages 0 and 1 and becomes visible only on page 2, the last of the
		// three.
		assertEquals(View.GONE, enter.getVisibility());
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.GONE, enter.getVisibility());
		swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(enter.isShown());

		enter.performClick();
		started(guide, MainActivity.class);
	}
}
