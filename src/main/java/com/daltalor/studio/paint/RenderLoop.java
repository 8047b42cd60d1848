package com.daltalor.studio.paint;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.daltalor.studio.drawing.brush.Brush;
import com.daltalor.studio.drawing.stroke.Point;
import com.daltalor.studio.drawing.stroke.Stroke;

import java.util.ArrayList;

/**
 * Movie thread: replays the engine's strokes point by point into the snapshot buffer, starting
 * from the background, and shows each frame on the holder. getPlaybackSpeed() points are drawn per frame.
 */
class RenderLoop implements Runnable {
	final PaintEngine engine;
	final SurfaceHolder holder;
	private final int frameDelay = 30;//ms slept after each frame
	private int total;//points of all strokes
	private int done;//points replayed so far

	RenderLoop(PaintEngine engine, SurfaceHolder holder) {
		this.engine = engine;
		this.holder = holder;
	}

	public void run() {
		Canvas canvas = engine.snapshotCanvas;
		ArrayList strokes = engine.strokes;
		ArrayList priorStrokes = new ArrayList();
		total = engine.countStrokePoints();
		done = 0;
		engine.eraseRect(canvas, engine.bounds);
		engine.drawBackground(canvas);
		int budget = 0;
		for (int i = 0; i < strokes.size() && nextFrame(); i++) {
			Stroke s = (Stroke)strokes.get(i);
			Brush b = Brush.create(s.getBrushType(), engine.listener);
			b.setStorage(engine.storage);
			b.setPool(engine.pool);
			b.setDensity(engine.density);
			s.brush.copyTo(b);
			b.strokes = priorStrokes;
			b.configure(engine.brushShape, engine.width, engine.height);
			//these brushes render a whole stroke at once
			if (s.getBrushType() == 53 || s.getBrushType() == 96 || s.getBrushType() == 51) {
				s.render(canvas, b);
				done += s.points.size();
				budget = 0;
				continue;
			}
			Stroke tmp = new Stroke();
			tmp.setBrush(b);
			b.strokes.add(tmp);
			tmp.addPoint((Point)s.points.get(0), true);
			engine.applyBrushState(b);
			done++;
			for (int j = 1; j < s.points.size(); j++) {
				Point pnt = (Point)s.points.get(j);
				b.setWidth(pnt.width);
				engine.drawStrokeSegment(canvas, tmp, b, pnt, true, j < s.points.size() - 1);
				done++;
				if (++budget >= engine.getPlaybackSpeed()) {
					budget = 0;
					if (!nextFrame()) {
						break;
					}
				}
			}
			//the finished stroke goes from the layer into the snapshot
			engine.restoreStrokeArea(canvas, tmp);
			engine.eraseRect(engine.layerCanvas, tmp.area);
			engine.resetBlendState();
		}
		if (engine.threadState != 4) {
			show();
			send(238, 100);
			send(255, 0);
		}
		engine.threadState = 4;
	}

	/**
	 * Shows the snapshot, reports progress and sleeps a frame, then waits while paused. Returns
	 * false once the thread is asked to stop.
	 */
	private boolean nextFrame() {
		if (engine.threadState == 4) {
			return false;
		}
		show();
		send(238, total == 0 ? 100 : done * 100 / total);
		do {
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
			}
		} while (engine.threadState == 2);
		return engine.threadState != 4;
	}

	private void show() {
		synchronized (holder) {
			Canvas c = holder.lockCanvas();
			if (c != null) {
				engine.draw(c, null, true);
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	/** Message 238 carries the progress 0 to 100 in arg1; 255 ends the playback. */
	private void send(int what, int progress) {
		Handler h = engine.handler;
		if (h != null) {
			h.sendMessage(h.obtainMessage(what, progress, 0));
		}
	}
}
