package com.daltalor.studio.config;

import com.daltalor.studio.core.settings.Listener;

/**
 * This app's canvas settings: not locked and not in kid mode, the menu bar always active, zoom
 * on, a black background and brush mode 6.
 */
public class CanvasConfig extends Listener {

	/** The distribution channel reported with each stats session. */
	public String getChannel() {
		return "default";
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public int getBackgroundColor() {
		return 0xFF000000;
	}

	@Override
	public boolean isKidMode() {
		return false;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public int getDefaultMode() {
		return 6;
	}

	@Override
	public boolean isZoomEnabled() {
		return true;
	}
}
