/*
 * Checks the ad banner and the link opener through Phone. The banner is a child of the activity's
 * layout and is shown on the menu. It is gone on the INFO screen, and shown again back on the menu
 * and on a lost round's result. OpenUrl starts an ACTION_VIEW intent for the given address.
 */
package com.pelviza.pianomagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void bannerJoinsTheLayoutHidesOnAScreenAndShowsOnTheMenuAndTheResult() {
		Phone phone = new Phone().start();
		View banner = phone.activity.adMob;
		assertSame(phone.activity.layout, banner.getParent());
		assertEquals(View.VISIBLE, banner.getVisibility());

		phone.tap("bMenu6");
		// Each frame idles the main looper, so one more frame lets anything posted there run
		// before visibility is read.
		phone.frame();
		assertEquals(View.GONE, banner.getVisibility());
		phone.tap(RoundTest.CORNER_X, RoundTest.CORNER_Y);
		phone.frame();
		assertEquals(View.VISIBLE, banner.getVisibility());

		phone.tap("bMenu0");
		phone.tap("1");
		RoundTest.tapDarkTile(phone);
		RoundTest.tapLightTile(phone);
		// A dark tap then a light tap loses the classic round; 0.6 s is 36 frames, enough for the
		// result to appear.
		phone.seconds(0.6f);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void openUrlStartsABrowserOnTheAddress() {
		Phone phone = new Phone().start();
		phone.activity.OpenUrl("https://example.org/");
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.org/", intent.getDataString());
	}
}
