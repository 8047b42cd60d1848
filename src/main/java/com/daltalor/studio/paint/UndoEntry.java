/*
 * Records one finished stroke for undo and redo: its index, clipped area, the shared state bitmap
 * and the strokes to replay; release drops these references without recycling any bitmap.
 */
package com.daltalor.studio.paint;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

class UndoEntry {
	public int strokeIndex;
	public Bitmap snapshot;
	public com.daltalor.studio.drawing.stroke.Stroke stroke;
	public Rect clip;
	public Bitmap preview;
	public ArrayList strokes;
	final PaintEngine owner;
	UndoEntry(PaintEngine owner) {
		super();
		this.owner = owner;
	}
	
	public void release() {
		strokes.clear();
		strokes = null;
		preview = null;
		snapshot = null;
		stroke = null;
	}
	
}
