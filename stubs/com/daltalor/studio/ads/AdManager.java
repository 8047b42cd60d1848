package com.daltalor.studio.ads;

import android.util.Log;

/**
 * Stand-in for the ad network behind the drawing screen's ad bar, which can't be had here. It
 * serves no ads: refresh is only logged, and the listener hears nothing from it.
 */
public class AdManager {

	private PaintorCallback listener;

	public void setEventListener(PaintorCallback listener) {
		this.listener = listener;
	}

	public void refresh() {
		Log.i("AdManager", "refresh (no ad network here)");
	}
}
