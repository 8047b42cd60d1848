package com.stats.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for an outside stats SDK, which can't be had here: sessions and events are logged
 * under the tag "StatsAgent" instead of being sent.
 */
public class StatsAgent {

	public static final String TAG = "StatsAgent";

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "event: " + event + (params == null ? "" : " " + params));
	}

	public static void startSession(Context context, String channel) {
		Log.i(TAG, "start session: " + context.getClass().getSimpleName() + ", channel " + channel);
	}

	public static void endSession(Context context) {
		Log.i(TAG, "end session: " + context.getClass().getSimpleName());
	}
}
