package com.daltalor.studio.paint;

import android.view.SurfaceHolder;

/** SKELETON */
class RenderLoop implements Runnable {
	final PaintEngine engine;
	final SurfaceHolder holder;

	RenderLoop(PaintEngine engine, SurfaceHolder holder) {
		this.engine = engine;
		this.holder = holder;
	}

	public void run() {
		engine.threadState = 4;
	}
}
