package com.daltalor.studio.paintor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.daltalor.studio.paint.PaintEngine;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Starts the drawing screen as the app does and drives it with touches.
 */
public class PaintorTestSupport {

	/** Starts Paintor with the given action and lets its startup task size the painting. */
	public static ActivityController<Paintor> start(Intent intent) {
		ActivityController<Paintor> controller = Robolectric.buildActivity(Paintor.class, intent).setup();
		idle(600);
		return controller;
	}

	public static Paintor start(String action) {
		Intent intent = new Intent(action);
		return start(intent).get();
	}

	public static void idle(long ms) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	public static PaintEngine engine(Paintor paintor) {
		try {
			Field field = Paintor.class.getDeclaredField("painting");
			field.setAccessible(true);
			return (PaintEngine) field.get(paintor);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A one-finger drag through the given points (x0, y0, x1, y1, ...) in view coordinates. */
	public static void drag(Paintor paintor, float... xy) {
		long t = SystemClock.uptimeMillis();
		touch(paintor, t, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(paintor, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(paintor, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	private static void touch(Paintor paintor, long downTime, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		paintor.canvasView.onTouchEvent(event);
		event.recycle();
	}
}
