package com.daltalor.util.ads;

import android.content.Context;

/** SKELETON */
public class AdSettings {
	public static void setInterval(int seconds) { }
	public static boolean shouldShow(Context c) { return false; }
}
