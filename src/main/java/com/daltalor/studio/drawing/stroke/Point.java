package com.daltalor.studio.drawing.stroke;

/**
 * One touch point of a stroke, with the brush width it was drawn with.
 */
public class Point {
	public float x, y;
	/** brush width at this point, set when the point is added to a stroke */
	public float width;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Points at the same place are equal, whatever their width.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point)) {
			return false;
		}
		Point p = (Point)o;
		return p.x == x && p.y == y;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
	}
}
