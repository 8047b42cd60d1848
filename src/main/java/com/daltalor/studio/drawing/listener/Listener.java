package com.daltalor.studio.drawing.listener;

import com.daltalor.studio.drawing.brush.Brush;

/**
 * Gets to adjust each brush that the engine creates.
 */
public interface Listener {

	void configureBrush(Brush brush);
}
