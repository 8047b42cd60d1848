/*
 * Draws a fixed V path with fifteen brush types on a 120 by 80 engine and reads pixels back. Each
 * type must give a distinct picture, sampled points must show each style's trait, and random marks
 * must replay identically.
 */
package com.daltalor.studio.drawing.brush;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.daltalor.studio.paint.PaintEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** Each brush type draws its own style through the engine. */
@RunWith(RobolectricTestRunner.class)
public class BrushTest {
	static final int RED = Color.RED, BLACK = Color.BLACK;

	PaintEngine e;

	/** A red stroke of width 8 through the points on a fresh black canvas. */
	Bitmap draw(int type, float... xy) {
		e = new PaintEngine(RuntimeEnvironment.getApplication());
		e.setSize(120, 80);
		e.clear();
		return stroke(type, xy);
	}

	/**
	 * Keeps the current engine, so later strokes land on earlier ones. The first pair begins the
	 * stroke, each middle pair previews it and the last pair ends it. For vee that is begin
	 * (10,20), previews (35,40), (60,60) and (85,40), then end (110,20).
	 */
	Bitmap stroke(int type, float... xy) {
		e.setBrushType(type);
		e.setBrushWidth(8);
		e.beginStroke(xy[0], xy[1]);
		for (int i = 2; i < xy.length - 2; i += 2) {
			e.previewStroke(xy[i], xy[i + 1]);
		}
		e.endStroke(xy[xy.length - 2], xy[xy.length - 1]);
		return e.takeSnapshot();
	}

	Bitmap vee(int type) {
		return draw(type, 10, 20, 35, 40, 60, 60, 85, 40, 110, 20);
	}

	@Test
	public void eachTypeLeavesItsOwnMark() {
		int[] types = { 81, 53, 96, 51, 39, 40, 272, 512, 784, 528, 608, 129, 268, 262, 624 };
		HashSet marks = new HashSet();
		for (int t : types) {
			Bitmap b = vee(t);
			int[] px = new int[120 * 80];
			b.getPixels(px, 0, 120, 0, 0, 120, 80);
			// HashSet.add returns false for a hash already seen, so two types that draw the same
			// pixels fail here with the later type named.
			assertTrue("type " + t, marks.add(Arrays.hashCode(px)));
		}
		Bitmap b = vee(81);
		// (35,40) is on the path; (35,50) is 10 px below it and (60,30) lies inside the open V,
		// both outside a width 8 line.
		assertEquals(RED, b.getPixel(35, 40));
		assertEquals(BLACK, b.getPixel(35, 50));
		assertEquals(BLACK, b.getPixel(60, 30));
		// neon: pale core in a red glow
		b = vee(53);
		assertEquals(0xFFFF9999, b.getPixel(60, 58));
		assertTrue(Color.red(b.getPixel(60, 68)) > 0);
		// shape: closed and filled
		assertEquals(RED, vee(51).getPixel(60, 30));
		// picker colours, not the brush colour
		assertNotEquals(RED, vee(39).getPixel(35, 40));
		assertNotEquals(RED, vee(40).getPixel(35, 40));
		// wet colour: wide and translucent
		b = vee(608);
		// (35,46) is 6 px off the path, past half of width 8, so an equal colour shows a wider
		// mark.
		assertEquals(b.getPixel(35, 40), b.getPixel(35, 46));
		assertTrue(Color.red(b.getPixel(35, 40)) < 200);
		// crayon: holes in the line
		b = draw(512, 10, 40, 110, 40);
		// Counts the black pixels among the 80 from x 20 to 99 on the line; none, or most, fails.
		int holes = 0;
		for (int x = 20; x < 100; x++) {
			holes += b.getPixel(x, 40) == BLACK ? 1 : 0;
		}
		assertTrue(holes > 10 && holes < 60);
		// stars land off the path, rings leave their middles empty
		b = draw(624, 10, 40, 110, 40);
		int off = 0;
		for (int x = 10; x < 110; x++) {
			off += b.getPixel(x, 30) != BLACK || b.getPixel(x, 50) != BLACK ? 1 : 0;
		}
		assertTrue(off > 0);
		b = draw(268, 10, 40, 110, 40);
		// (10,32) is 8 px above the start point yet red, while (14,40) on the path stays black.
		assertEquals(RED, b.getPixel(10, 32));
		assertEquals(BLACK, b.getPixel(14, 40));
	}

	@Test
	public void sketchyLinksToNearbyEarlierStrokes() {
		draw(272, 10, 60, 60, 60, 110, 60);
		assertEquals(BLACK, e.takeSnapshot().getPixel(60, 50));
		// A red stroke 20 px above the first. The second 272 stroke must then tint (60,50) between
		// the rows partly red, where the first one left it black.
		stroke(81, 10, 40, 60, 40, 110, 40);
		Bitmap b = stroke(272, 10, 60, 60, 60, 110, 60);
		int c = b.getPixel(60, 50);
		assertTrue(Color.red(c) > 0 && Color.red(c) < 255);
	}

	@Test
	public void randomPartsReplayTheSame() {
		int[] before = new int[120 * 80], after = new int[120 * 80];
		draw(624, 10, 40, 60, 40, 110, 40).getPixels(before, 0, 120, 0, 0, 120, 80);
		// Undo then redo redraws the stars, and the exact pixel match shows their random placement
		// is reproduced.
		e.undo();
		e.redo();
		e.takeSnapshot().getPixels(after, 0, 120, 0, 0, 120, 80);
		assertArrayEquals(before, after);
	}
}
