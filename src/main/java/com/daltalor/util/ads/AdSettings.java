package com.daltalor.util.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Paces ads: shouldShow says true at most once per interval. The time it last said true is kept
 * in preferences, so the pace holds across restarts.
 */
public class AdSettings {

	private static final String PREFS_NAME = "ad_settings";
	private static final String LAST_SHOWN = "last_shown";

	/** Milliseconds; 0 until setInterval, which lets every call pass. */
	private static long interval = 0l;

	public static void setInterval(int seconds) {
		interval = seconds * 1000l;
	}

	/**
	 * True when the interval has passed since the last true answer (or there was none yet); a
	 * true answer restarts the interval.
	 */
	public static boolean shouldShow(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		if (now - settings.getLong(LAST_SHOWN, 0l) < interval) {
			return false;
		}
		settings.edit().putLong(LAST_SHOWN, now).commit();
		return true;
	}
}
