package com.daltalor.studio.paint.callback;

/**
 * Told when a painting has been saved.
 */
public interface FinishCallback {

	void onFinish();
}
