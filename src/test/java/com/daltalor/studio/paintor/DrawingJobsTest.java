package com.daltalor.studio.paintor;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.paint.PaintEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawing screen's jobs, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class DrawingJobsTest {
	static final int BLACK = 0xFF000000, RED = 0xFFFF0000;

	Paintor p = PaintorTestSupport.start(Paintor.newCanvasAction);

	int px(int x, int y) {
		return PaintorTestSupport.engine(p).takeSnapshot().getPixel(x, y);
	}

	void menu(int icon) {
		int[] ids = p.menuAdapter.iconResIds;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == icon) {
				((AdapterView) p.findViewById(R.id.painting_menu_bar)).performItemClick(null, i, i);
			}
		}
		PaintorTestSupport.idle(100);
	}

	void line(int y) {
		PaintorTestSupport.drag(p, 40, y, 120, y, 200, y);
	}

	@Test
	public void dragDrawsNeonStrokeInRedOfWidth8() {
		line(100);
		// a pale red core, glowing red round it, nothing further off
		assertEquals(0xFFFF9999, px(120, 100));
		int glow = px(120, 106);
		assertTrue(glow != BLACK && (glow & 0xFFFF) == 0);
		assertEquals(BLACK, px(120, 125));
		assertEquals(BLACK, px(230, 100));
	}

	@Test
	public void brushPanelPicksTappedBrushAndCloses() {
		menu(R.drawable.paint_icon_eraser);
		menu(R.drawable.paint_icon_brush_style);
		View panel = p.findViewById(R.id.brush_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		ViewGroup row = (ViewGroup) p.findViewById(R.id.brush_grid);
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i).getTag().equals(81)) {
				row.getChildAt(i).performClick();
			}
		}
		assertEquals(View.GONE, panel.getVisibility());
		line(100);
		// the pen: a plain red line of width 8, not the eraser's
		assertEquals(RED, px(120, 97));
		assertEquals(RED, px(120, 103));
		assertEquals(BLACK, px(120, 106));
	}

	@Test
	public void eraserIconErases() {
		line(100);
		menu(R.drawable.paint_icon_eraser);
		line(100);
		assertEquals(BLACK, px(120, 100));
		assertEquals(BLACK, px(120, 106));
	}

	@Test
	public void eraserStaysPickedAfterPauseAndResume() {
		ActivityController<Paintor> controller = PaintorTestSupport.start(new Intent(Paintor.newCanvasAction));
		p = controller.get();
		line(100);
		menu(R.drawable.paint_icon_eraser);
		controller.pause().resume();
		line(100);
		assertEquals(BLACK, px(120, 100));
	}

	@Test
	public void undoAndRedoPast10StrokesWithOneToastEach() {
		for (int i = 0; i < 12; i++) {
			line(30 + 30 * i);
		}
		for (int i = 0; i < 12; i++) {
			menu(R.drawable.paint_icon_undo_stroker);
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());
		// the 2 oldest are past the history of 10
		for (int i = 0; i < 12; i++) {
			assertEquals(i < 2, px(120, 30 + 30 * i) != BLACK);
		}
		for (int i = 0; i < 12; i++) {
			menu(R.drawable.paint_icon_redo_stroker);
		}
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Nothing to redo", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 12; i++) {
			assertEquals(0xFFFF9999, px(120, 30 + 30 * i));
		}
	}

	@Test
	public void newCanvasAsksThenClears() {
		line(100);
		menu(R.drawable.paint_icon_new_canvas);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		PaintorTestSupport.idle(100);
		assertEquals(BLACK, px(120, 100));
		assertTrue(PaintorTestSupport.engine(p).isEmpty());
	}

	/** How far right of the screen's edge the view sits. */
	float viewLeft;

	void touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i] + viewLeft;
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		// as the window hands it to the view: raw on the screen, x on the view
		e.offsetLocation(-viewLeft, 0);
		p.canvasView.onTouchEvent(e);
		e.recycle();
	}

	/** Left and right of what the drawn line covers, after the view pans by dx. */
	int[] drawAfterPinch(float spread, float dx) {
		touch(MotionEvent.ACTION_DOWN, 140, 235);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 235, 180, 235);
		assertEquals(3, p.mode);
		touch(MotionEvent.ACTION_MOVE, 140 - spread, 235, 180 + spread, 235);
		touch(MotionEvent.ACTION_MOVE, 140 - 2 * spread, 235, 180 + 2 * spread, 235);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 235, 220, 235);
		touch(MotionEvent.ACTION_UP, 100, 235);
		touch(MotionEvent.ACTION_DOWN, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 160 + dx, 235);
		touch(MotionEvent.ACTION_UP, 160 + dx, 235);
		return drawWithThumbtack();
	}

	/** Left and right of what a line drawn from 100 to 220 on the view covers. */
	int[] drawWithThumbtack() {
		assertEquals(4, p.mode);
		p.findViewById(R.id.icon_thumbtack).performClick();
		assertEquals(1, p.mode);
		PaintorTestSupport.drag(p, 100, 235, 160, 235, 220, 235);
		Bitmap b = PaintorTestSupport.engine(p).takeSnapshot();
		int left = -1, right = -1;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				if (b.getPixel(x, y) == 0xFFFF9999) {
					right = x;
					left = left < 0 ? x : left;
				}
			}
		}
		menu(R.drawable.paint_icon_undo_stroker);
		return new int[] { left, right };
	}

	@Test
	public void pinchZoomsDragPansThumbtackDraws() {
		int[] zoomed = drawAfterPinch(25, 0);
		// two 50 px spreads, 5 levels each, make 2x: 120 px on the view cover 60 of the painting
		assertEquals(60, zoomed[1] - zoomed[0], 3);
		int[] panned = drawAfterPinch(0, -40);
		// a 40 px pan moves the painting 20 px under the finger
		assertEquals(20, panned[0] - zoomed[0], 2);
	}

	@Test
	public void zoomedViewMovesOnlyAsFarAsTheFinger() {
		int[] zoomed = drawAfterPinch(25, 0);
		// the first finger of a pinch lifts on a view 50 px right of the screen's edge
		p.canvasView.setTranslationX(viewLeft = 50);
		touch(MotionEvent.ACTION_DOWN, 140, 235);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 235, 180, 235);
		touch(MotionEvent.ACTION_POINTER_UP, 140, 235, 180, 235);
		touch(MotionEvent.ACTION_MOVE, 180, 235);
		touch(MotionEvent.ACTION_UP, 180, 235);
		p.canvasView.setTranslationX(viewLeft = 0);
		assertEquals(zoomed[0], drawWithThumbtack()[0]);
		// a drag held back at the painting's left edge, then one held back only at its top
		touch(MotionEvent.ACTION_DOWN, 140, 235);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 235, 180, 235);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 235, 180, 235);
		touch(MotionEvent.ACTION_UP, 140, 235);
		for (float[] move : new float[][] { { 200, 0 }, { 0, 300 } }) {
			touch(MotionEvent.ACTION_DOWN, 50, 50);
			touch(MotionEvent.ACTION_MOVE, 50 + move[0], 50 + move[1]);
			touch(MotionEvent.ACTION_UP, 50 + move[0], 50 + move[1]);
		}
		// the painting's left edge stays at the view's: 100 on the view is 50 on the 2x painting
		assertEquals(50, drawWithThumbtack()[0], 1);
	}

	@Test
	public void brushAndBackgroundSurviveRestart() {
		ActivityController<Paintor> old = PaintorTestSupport.start(new Intent(Paintor.newCanvasAction));
		p = old.get();
		new BackgroundColorDialogListener(p, new CharSequence[] { "White", "Black" }).onClick(null, 0);
		menu(R.drawable.paint_icon_brush_style);
		((ViewGroup) p.findViewById(R.id.brush_grid)).getChildAt(7).performClick();
		assertTrue(p.handler.hasCallbacks(p.autoSaveTask));
		old.pause();
		assertFalse(p.handler.hasCallbacks(p.autoSaveTask));
		old.stop().destroy();
		p = PaintorTestSupport.start(Paintor.newCanvasAction);
		line(100);
		assertEquals(0xFFFFFFFF, px(120, 130));
		assertEquals(81, PaintorTestSupport.engine(p).brushType);
		assertEquals(RED, px(120, 100));
	}
}
