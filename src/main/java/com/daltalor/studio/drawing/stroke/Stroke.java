package com.daltalor.studio.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.daltalor.studio.drawing.brush.Brush;

import java.util.ArrayList;

/** SKELETON */
public class Stroke {
	public Brush brush;
	public ArrayList points = new ArrayList();
	public Rect area = new Rect();

	public int getBrushType() { return brush.type; }
	public Brush getBrush() { return brush; }
	public void setBrush(Brush b) { brush = b; }
	public Rect addPoint(Point p, boolean start) { points.add(p); return area; }
	public Rect drawSegment(Canvas c, Point p, boolean smooth) { return area; }
	public Rect drawLastSegment(Canvas c, Point p, boolean smooth) { return area; }
	public Rect drawTo(Canvas c, Point p) { return area; }
	public Rect render(Canvas c, Brush b) { return area; }
	public void finish() { }
}
