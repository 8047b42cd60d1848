/*
 * Saves paintings through a started Paintor's file manager and checks the files. A save read back
 * into a fresh engine must match picture, background and every stroke field. Saves must keep apart
 * when the names they would take are already used.
 */
package com.daltalor.studio.paint.storage;

import static com.daltalor.studio.paintor.PaintorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.daltalor.studio.drawing.brush.Brush;
import com.daltalor.studio.drawing.stroke.Point;
import com.daltalor.studio.drawing.stroke.Stroke;
import com.daltalor.studio.paint.PaintEngine;
import com.daltalor.studio.paintor.Paintor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintFileManagerTest {

	/**
	 * Writes each stroke's brush fields and points into one string, so two engines compare stroke
	 * by stroke down to point widths.
	 */
	static String strokes(PaintEngine e) {
		StringBuilder s = new StringBuilder();
		for (Object o : e.getStrokes()) {
			Brush b = ((Stroke) o).brush;
			s.append(b.type + "," + b.color + "," + b.width + "," + b.opacity + "," + b.size + ","
					+ b.flow + "," + b.smoothing + ":");
			for (Object p : ((Stroke) o).points) {
				s.append(((Point) p).x + "," + ((Point) p).y + "," + ((Point) p).width + ";");
			}
		}
		return s.toString();
	}

	@Test
	public void aSaveReadBackGivesTheSamePictureStrokesAndBackground() {
		Paintor p = start(Paintor.newCanvasAction);
		PaintEngine e = engine(p);
		Bitmap photo = Bitmap.createBitmap(e.width, e.height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF336699);
		e.setBackground(photo);
		e.setBackgroundColor(0xFFFFFFFF);
		drag(p, 20, 20, 60, 60, 100, 40);
		drag(p, 30, 90, 90, 150);
		p.fileManager.savePainting(e);
		// One save leaves three files; sorted, the middle name is the one handed to loadInto.
		String[] names = PaintFileManager.getFolder(p).list();
		java.util.Arrays.sort(names);
		assertEquals(3, names.length);
		PaintEngine r = new PaintEngine(p);
		p.fileManager.loadInto(r, PaintFileManager.getFolder(p) + "/" + names[1]);
		assertTrue(r.takeSnapshot().sameAs(e.takeSnapshot()));
		assertEquals(0xFFFFFFFF, r.getBackgroundColor());
		assertTrue(r.hasBackgroundImage());
		assertTrue(r.getBackground().sameAs(photo));
		assertEquals(2, r.getStrokeCount());
		assertEquals(strokes(e), strokes(r));
	}

	@Test
	public void twoSavesInTheSameMillisecondMakeTwoPaintings() throws Exception {
		Paintor p = start(Paintor.newCanvasAction);
		File folder = PaintFileManager.getFolder(p);
		folder.mkdirs();
		// names of the next second are taken, so both saves move on to the same free one
		long now = System.currentTimeMillis();
		// One empty .png per millisecond from now to now + 999, all made before either save.
		for (long t = now; t < now + 1000; t++) {
			new File(folder, t + ".png").createNewFile();
		}
		p.fileManager.savePainting(engine(p));
		p.fileManager.savePainting(engine(p));
		// The 1000 placed files plus one picture per save; two .txt files show neither save
		// overwrote the other.
		assertEquals(1002, folder.list((d, n) -> n.endsWith(".png")).length);
		assertEquals(2, folder.list((d, n) -> n.endsWith(".txt")).length);
	}
}
