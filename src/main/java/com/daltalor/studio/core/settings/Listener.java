package com.daltalor.studio.core.settings;

import com.daltalor.studio.drawing.brush.Brush;

/**
 * The canvas settings that the drawing screen reads. The engine takes them as its drawing
 * listener; density is set by the screen before any brush is made.
 */
public abstract class Listener implements com.daltalor.studio.drawing.listener.Listener {

	public float density = 1.0f;

	public abstract boolean isLocked();

	public abstract int getBackgroundColor();

	public abstract boolean isKidMode();

	public abstract boolean isActive();

	public abstract int getDefaultMode();

	public abstract boolean isZoomEnabled();

	/**
	 * Brushes are sized for the screen's density.
	 */
	@Override
	public void configureBrush(Brush brush) {
		brush.setDensity(density);
	}
}
