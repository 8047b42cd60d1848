package com.daltalor.util.ads;

import android.app.Activity;
import android.content.Context;

/** SKELETON */
public class AppAds {
	public String getIconName(int id) { return ""; }
	public void launch(Activity a, int id) { }
	public static void showMoreApps(Activity a) { }
	public static void rateApp(Context c) { }
}
