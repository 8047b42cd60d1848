package com.daltalor.studio.drawing.stroke;

/** SKELETON */
public class Point {
	public float x, y, width;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
