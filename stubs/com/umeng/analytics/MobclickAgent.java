package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an outside analytics SDK, which can't be had here: page resumes and pauses are
 * only logged.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.i(TAG, "resume: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause: " + context.getClass().getSimpleName());
	}
}
