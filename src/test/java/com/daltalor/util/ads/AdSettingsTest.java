/*
 * Tests that AdSettings.shouldShow answers true once per interval. The time of the last true
 * answer is kept under last_shown in the ad_settings preferences.
 */
package com.daltalor.util.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {

	/** Moves the kept time of the last true answer back by ms. */
	private static void rewind(SharedPreferences prefs, long ms) {
		// Moving the kept time back makes more time seem to have passed.
		prefs.edit().putLong("last_shown", prefs.getLong("last_shown", 0) - ms).commit();
	}

	@Test
	public void showsOncePerIntervalKeptInPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
		// The numbers fit an interval in seconds: a rewind of 85 s is still under 90, but 85 + 6 =
		// 91 s is past it.
		AdSettings.setInterval(90);
		assertTrue(AdSettings.shouldShow(context));
		assertFalse(AdSettings.shouldShow(context));
		rewind(prefs, 85000);
		assertFalse(AdSettings.shouldShow(context));
		rewind(prefs, 6000);
		assertTrue(AdSettings.shouldShow(context));
		assertFalse(AdSettings.shouldShow(context));
	}
}
