package com.qq;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an outside ad SDK, which can't be had here: the cover (full-screen) and banner
 * ads it would show are only logged.
 */
public class zy {

	private static final String TAG = "zy";

	public static void cover(Activity activity) {
		Log.i(TAG, "cover ad for " + activity.getClass().getSimpleName());
	}

	public static void banner(Activity activity) {
		Log.i(TAG, "banner ad for " + activity.getClass().getSimpleName());
	}
}
