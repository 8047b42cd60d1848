/*
 * Draws horizontal lines on a 100 by 100 engine with brush type 81 and width 8. It samples x 50 of
 * a line's row after each undo, redo or erase.
 */
package com.daltalor.studio.paint;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules undo, redo and the eraser rest on. */
@RunWith(RobolectricTestRunner.class)
public class UndoHistoryTest {
	PaintEngine e = new PaintEngine(RuntimeEnvironment.getApplication());

	{
		e.setSize(100, 100);
		e.setBrushType(81);
		e.setBrushWidth(8);
	}

	void line(int color, int y) {
		e.setBrushColor(color);
		e.beginStroke(10, y);
		e.previewStroke(50, y);
		e.endStroke(90, y);
	}

	int px(int y) {
		return e.takeSnapshot().getPixel(50, y);
	}

	/**
	 * Red rises and blue falls by 20 per index, so 0 to 11 stays in range; i 11 gives red 220 and
	 * blue 35.
	 */
	static int color(int i) {
		return Color.rgb(20 * i, 100, 255 - 20 * i);
	}

	@Test
	public void undoBeyondTenKeepsOldestAndReplaysOverThem() {
		e.clear();
		for (int i = 0; i < 12; i++) {
			line(color(i), 50);
		}
		// Twelve lines share one row. Undo walks back ten strokes, 11 down to 2, and the eleventh
		// undo returns null.
		for (int i = 10; i >= 1; i--) {
			assertNotNull(e.undo());
			// the stroke beneath shows again, also the 2 drawn into the base image
			assertEquals(color(i), px(50));
		}
		assertNull(e.undo());
		// Redo brings strokes 2 to 11 back in order, then returns null.
		for (int i = 2; i < 12; i++) {
			assertNotNull(e.redo());
			assertEquals(color(i), px(50));
		}
		assertNull(e.redo());
	}

	@Test
	public void undoAndRedoReplayWithNoBrushPicked() {
		e.clear();
		line(Color.RED, 50);
		line(Color.GREEN, 50);
		e.setBrushType(16);
		assertNotNull(e.undo());
		assertNotNull(e.redo());
	}

	@Test
	public void newStrokeClearsRedo() {
		e.clear();
		line(Color.RED, 30);
		line(Color.GREEN, 50);
		e.undo();
		line(Color.BLUE, 70);
		assertNull(e.redo());
		// The undone green line is gone for good, so row 50 shows the cleared background; undoing
		// blue leaves red.
		assertEquals(Color.BLACK, px(50));
		e.undo();
		assertEquals(Color.BLACK, px(70));
		assertEquals(Color.RED, px(30));
	}

	@Test
	public void eraserRestoresBackgroundColourOrPhoto() {
		e.clear();
		line(Color.RED, 50);
		e.setBrushType(112);
		line(Color.BLACK, 50);
		// With no photo, erasing over red shows the black background.
		assertEquals(Color.BLACK, px(50));
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.YELLOW);
		e.setBackground(photo);
		e.clear();
		e.setBrushType(81);
		line(Color.RED, 50);
		e.setBrushType(112);
		// the engine gives the eraser colour 0 over a photo
		line(Color.BLACK, 50);
		assertEquals(Color.YELLOW, px(50));
		e.undo();
		assertEquals(Color.RED, px(50));
		e.redo();
		assertEquals(Color.YELLOW, px(50));
	}
}
