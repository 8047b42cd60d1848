package com.daltalor.studio.ads;

/**
 * Told by the ad bar when its ads are hidden or shown again.
 */
public interface PaintorCallback {

	void onHideAds();

	void onShowAds();
}
