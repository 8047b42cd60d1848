package com.daltalor.studio.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.daltalor.studio.drawing.brush.Brush;

import java.util.ArrayList;

/**
 * One touch drag: its brush and its points. The points stay after drawing so that undo, redo and
 * the movie can replay the stroke.
 */
public class Stroke {
	public Brush brush;
	/** the Points, each with the brush width it was added with */
	public ArrayList points = new ArrayList();
	/** the union of what the stroke drew */
	public Rect area = new Rect();
	/** true once the brush is started at the first point */
	private boolean started = false;
	private Path path = new Path();

	public int getBrushType() {
		return brush.type;
	}

	public Brush getBrush() {
		return brush;
	}

	public void setBrush(Brush b) {
		brush = b;
	}

	/**
	 * Adds p with the brush width; start also starts the brush at p. Without it the brush starts
	 * at the first point when the first segment is drawn. Draws nothing: the rect is empty.
	 */
	public Rect addPoint(Point p, boolean start) {
		p.width = brush.width;
		points.add(p);
		if (start) {
			brush.start(p);
			started = true;
		}
		return new Rect();
	}

	/**
	 * Draws on towards p. With smooth, or brush smoothing, the segment curves round the last
	 * point and ends half way to p.
	 */
	public Rect drawSegment(Canvas c, Point p, boolean smooth) {
		return draw(c, p, smooth || brush.smoothing != 0, false);
	}

	/**
	 * As drawSegment, but the stroke ends at p.
	 */
	public Rect drawLastSegment(Canvas c, Point p, boolean smooth) {
		return draw(c, p, smooth || brush.smoothing != 0, true);
	}

	/**
	 * A straight segment from the last point to p.
	 */
	public Rect drawTo(Canvas c, Point p) {
		return draw(c, p, false, true);
	}

	/**
	 * Draws the whole stroke at once with b, as the types that clear their layer are replayed.
	 */
	public Rect render(Canvas c, Brush b) {
		Rect r = b.drawPath(c, buildPath(b.smoothing != 0));
		area.union(r);
		return r;
	}

	/**
	 * Drops the drawing state; the points and the brush stay for replay.
	 */
	public void finish() {
		started = false;
		path.reset();
	}

	/**
	 * Adds p and draws up to it: the whole path again for the types that clear their layer, the
	 * new segment for the others.
	 */
	private Rect draw(Canvas c, Point p, boolean curve, boolean last) {
		if (!started) {
			brush.start((Point)points.get(0));
			started = true;
		}
		Point a = (Point)points.get(points.size() - 1);
		Point b = points.size() > 1 ? (Point)points.get(points.size() - 2) : a;
		p.width = brush.width;
		points.add(p);
		Rect r;
		if (brush.clearLayer) {
			r = brush.drawPath(c, buildPath(curve));
		} else {
			path.reset();
			if (curve) {
				path.moveTo((b.x + a.x) / 2, (b.y + a.y) / 2);
				path.quadTo(a.x, a.y, (a.x + p.x) / 2, (a.y + p.y) / 2);
				if (last) {
					path.lineTo(p.x, p.y);
				}
			} else {
				path.moveTo(a.x, a.y);
				path.lineTo(p.x, p.y);
			}
			r = brush.drawSegment(c, path, p);
		}
		area.union(r);
		return r;
	}

	/** the path through all points, straight or curving round each point */
	private Path buildPath(boolean curve) {
		path.reset();
		Point a = (Point)points.get(0);
		path.moveTo(a.x, a.y);
		for (int i = 1; i < points.size(); i++) {
			Point p = (Point)points.get(i);
			if (curve) {
				path.quadTo(a.x, a.y, (a.x + p.x) / 2, (a.y + p.y) / 2);
			} else {
				path.lineTo(p.x, p.y);
			}
			a = p;
		}
		if (curve) {
			path.lineTo(a.x, a.y);
		}
		return path;
	}
}
