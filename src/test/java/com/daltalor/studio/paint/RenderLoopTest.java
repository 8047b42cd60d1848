/*
 * Checks replay frame by frame: strokes are dragged into a Paintor and the replay is opened from
 * the menu bar. The frames it locks and posts land in a readable bitmap through a proxy
 * SurfaceHolder. Progress and threadState are read after real sleeps, so wall time decides how far
 * a replay has run.
 */
package com.daltalor.studio.paint;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.gallery.ThumbnailActivity;
import com.daltalor.studio.paintor.PaintView;
import com.daltalor.studio.paintor.Paintor;
import com.daltalor.studio.paintor.PaintorTestSupport;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RenderLoopTest {
	Paintor p;
	PaintEngine e;
	Bitmap screen;

	/** Draws n pen strokes, rows 30 px apart, onto a screen we can read, and opens the replay. */
	void open(int n) {
		p = PaintorTestSupport.start(Paintor.newCanvasAction);
		e = PaintorTestSupport.engine(p);
		// The screen has the engine's size, so its pixels match getFrame's by position. The holder
		// proxy hands a Canvas on it to the lock methods and returns null for every other call.
		screen = Bitmap.createBitmap(e.width, e.height, Bitmap.Config.ARGB_8888);
		((PaintView) p.findViewById(R.id.my_canvas)).holder = (SurfaceHolder) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] {SurfaceHolder.class},
				(o, m, a) -> m.getName().startsWith("lock") ? new Canvas(screen) : null);
		((ViewGroup) p.findViewById(R.id.brush_grid)).getChildAt(7).performClick();
		for (int i = 0; i < n; i++) {
			// Rows fall at y 60, 90 and on, so open(2) fills 60 and 90 and open(8) reaches 270.
			// Each drag passes seven points from x 20 to 200.
			float y = 60 + 30 * i;
			PaintorTestSupport.drag(p, 20, y, 50, y, 80, y, 110, y, 140, y, 170, y, 200, y);
		}
		((GridView) p.findViewById(R.id.painting_menu_bar)).performItemClick(null, 5, 5);
	}

	void click(int id) {
		p.findViewById(id).performClick();
	}

	int progress(long sleep) throws InterruptedException {
		// Sleeps on the test thread so the replay thread moves on, then reads the progress bar.
		Thread.sleep(sleep);
		PaintorTestSupport.idle(0);
		return ((ProgressBar) p.findViewById(R.id.playback_progressbar)).getProgress();
	}

	void waitEnd() throws InterruptedException {
		// Polls every 10 ms, at most 3000 times or about 30 s, for threadState 4. If it never
		// comes, the asserts below fail instead of hanging.
		for (int i = 0; i < 3000 && e.threadState != 4; i++) {
			Thread.sleep(10);
		}
		assertEquals(100, progress(0));
		assertEquals(View.VISIBLE, p.findViewById(R.id.playback_play).getVisibility());
	}

	@Test
	public void replayIconPlaysThePaintingAndBackEndsIt() throws Exception {
		open(2);
		// (110,90) lies on the second row's stroke, so it holds a stroke colour and not the
		// background.
		int red = e.getFrame().getPixel(110, 90);
		assertNotEquals(e.getBackgroundColor(), red);
		assertEquals(View.VISIBLE, p.findViewById(R.id.playback_menu_bar).getVisibility());
		TextView speed = (TextView) p.findViewById(R.id.movie_speed);
		// One step forward reads x3; two steps back return to x1 before the wait.
		click(R.id.playback_fastforward);
		assertEquals("x3", speed.getText().toString());
		click(R.id.playback_fastbackward);
		click(R.id.playback_fastbackward);
		assertEquals("x1", speed.getText().toString());
		waitEnd();
		assertEquals(red, screen.getPixel(110, 90));
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(p.isMoviePlaying());
		assertEquals(View.INVISIBLE, p.findViewById(R.id.playback_menu_bar).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.painting_menu_bar).getVisibility());
		// Leaving the replay with back must not alter the painting.
		assertEquals(red, e.getFrame().getPixel(110, 90));
	}

	@Test
	public void pauseHoldsStopEndsAndPlayRestarts() throws Exception {
		open(8);
		click(R.id.playback_fastbackward);
		Thread.sleep(150);
		click(R.id.playback_pause);
		int held = progress(500);
		// Equal readings 300 ms apart show the paused replay does not advance.
		assertEquals(held, progress(300));
		assertTrue(held < 100);
		click(R.id.playback_play);
		waitEnd();
		// after the end play replays from the start; stop shows the painting again
		click(R.id.playback_play);
		assertTrue(progress(200) < 100);
		// 200 ms into the restart, the last row at y 270 is not yet redrawn, so the screen shows
		// background there.
		assertEquals(e.getBackgroundColor(), screen.getPixel(110, 270));
		click(R.id.playback_stop);
		// Stop inside the app returns to drawing: threadState 4, mode 1 and the finished picture
		// on screen.
		assertEquals(4, e.threadState);
		assertEquals(1, p.mode);
		assertNotEquals(e.getBackgroundColor(), screen.getPixel(110, 270));
		assertEquals(e.getFrame().getPixel(110, 270), screen.getPixel(110, 270));
	}

	@Test
	public void galleryReplayPlaysAndStopClosesIt() throws Exception {
		Paintor drawn = PaintorTestSupport.start(Paintor.newCanvasAction);
		PaintorTestSupport.drag(drawn, 20, 60, 110, 60, 200, 60);
		drawn.quickSave();
		int red = PaintorTestSupport.engine(drawn).getFrame().getPixel(110, 60);
		assertNotEquals(0xFF000000, red);
		ThumbnailActivity g = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
		((GridView) g.findViewById(R.id.drawing_gallery)).performItemClick(null, 0, 0);
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		p = PaintorTestSupport.start(Shadows.shadowOf(g).getNextStartedActivity()).get();
		e = PaintorTestSupport.engine(p);
		assertTrue(p.isMoviePlaying());
		waitEnd();
		// This Paintor keeps its own holder, so the end frame is drawn from the engine into a
		// fresh bitmap.
		screen = Bitmap.createBitmap(e.width, e.height, Bitmap.Config.ARGB_8888);
		e.draw(new Canvas(screen), null, true);
		assertEquals(red, screen.getPixel(110, 60));
		click(R.id.playback_stop);
		// Stopping a replay opened from the gallery finishes the activity.
		assertTrue(p.isFinishing());
	}
}
