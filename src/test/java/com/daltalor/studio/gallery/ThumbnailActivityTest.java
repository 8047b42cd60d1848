/*
 * Drives the gallery with real saves made through Paintor. A grid click opens a dialog whose first
 * item starts Paintor to edit and whose second starts a replay, both naming the same painting. The
 * grid lists saved pictures, or shows a notice when there are none.
 */
package com.daltalor.studio.gallery;

import static com.daltalor.studio.paintor.PaintorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.daltalor.studio.paint.PaintEngine;
import com.daltalor.studio.paint.storage.PaintFileManager;
import com.daltalor.studio.paintor.Paintor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {

	/**
	 * Always picks the first grid item, the newest save. It clicks in the latest dialog shown and
	 * returns the intent the gallery started.
	 */
	static Intent choose(ThumbnailActivity g, int item) {
		g.grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(g).getNextStartedActivity();
	}

	@Test
	public void editOpensTheSavedPaintingToDrawOnAndReplayPlaysIt() {
		Paintor p = start(Paintor.newCanvasAction);
		drag(p, 20, 20, 60, 60, 100, 40);
		p.quickSave();
		PaintEngine saved = engine(p);
		// A copy of the saved picture to compare the reopened one with.
		Bitmap picture = saved.takeSnapshot().copy(Bitmap.Config.ARGB_8888, false);
		ThumbnailActivity g = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
		Intent edit = choose(g, 0);
		assertEquals(Paintor.editPaintAction, edit.getAction());
		Paintor q = start(edit).get();
		PaintEngine e = engine(q);
		assertTrue(e.takeSnapshot().sameAs(picture));
		assertEquals(saved.getStrokeCount(), e.getStrokeCount());
		// (175,185) is the midpoint of the new drag, so it must change, and the count grows by one
		// on top of the loaded strokes.
		int before = e.takeSnapshot().getPixel(175, 185);
		drag(q, 150, 150, 200, 220);
		assertNotEquals(before, e.takeSnapshot().getPixel(175, 185));
		assertEquals(saved.getStrokeCount() + 1, e.getStrokeCount());
		Intent replay = choose(g, 1);
		assertEquals(Paintor.moviePaintAction, replay.getAction());
		assertEquals(edit.getStringExtra("paint_name"), replay.getStringExtra("paint_name"));
	}

	@Test
	public void listsTheSavedPaintingsNewestFirst() {
		Paintor p = start(Paintor.newCanvasAction);
		p.fileManager.savePainting(engine(p));
		// This is taken while only the first save exists, so it is that save's name, turned into
		// its picture name. Item 1 ending with it puts the older save second.
		String first = PaintFileManager.getFolder(p).list()[0].replace(".txt", ".png");
		p.fileManager.savePainting(engine(p));
		ThumbnailActivity g = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
		assertEquals(2, g.adapter.getCount());
		assertTrue(((String) g.adapter.getItem(1)).endsWith(first));
		assertEquals(View.GONE, g.notice.getVisibility());
	}

	@Test
	public void emptyFolderShowsTheNotice() {
		ThumbnailActivity g = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
		assertEquals(0, g.adapter.getCount());
		assertEquals(View.VISIBLE, g.notice.getVisibility());
	}
}
