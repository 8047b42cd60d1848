/*
 * Tests the three ways a drawing gets saved into the PNG folder of PaintFileManager (the menu bar
 * item, the back key's dialog and the new-canvas dialog), and tests sharing the picture through a
 * chooser. Each test starts with drawn(), which gives a fresh Paintor with one stroke on it. It
 * then clicks something, drains the main looper, and reads either the file count from saved() or
 * the state of the engine.
 */
package com.daltalor.studio.paintor;

import static com.daltalor.studio.paintor.PaintorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.GridView;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.gallery.ThumbnailActivity;
import com.daltalor.studio.paint.storage.PaintFileManager;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaintorFilesTest {

	/**
	 * Only names ending in .png count. File.list returns null when the folder can't be listed, and
	 * that case counts as no saved files.
	 */
	static int saved(Paintor p) {
		String[] names = PaintFileManager.getFolder(p).list((d, n) -> n.endsWith(".png"));
		return names == null ? 0 : names.length;
	}

	/**
	 * The stroke passes through (60, 60), so the painting is not empty and the later checks at
	 * that point land on paint.
	 */
	static Paintor drawn() {
		Paintor p = start(Paintor.newCanvasAction);
		drag(p, 20, 20, 60, 60, 100, 40);
		return p;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// idle(0) runs the tasks that are due now, so work posted by the button's handler is
		// finished before the test checks anything.
		idle(0);
	}

	static AlertDialog back(Paintor p) {
		// Only a key-down is sent. The dialog returned is simply the latest one shown, so it is
		// only the back dialog if back actually showed a dialog.
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void diskIconSavesIntoTheGallery() {
		Paintor p = drawn();
		((GridView) p.findViewById(R.id.painting_menu_bar)).performItemClick(null, 6, 6);
		GridView grid = Robolectric.buildActivity(ThumbnailActivity.class).setup().get()
				.findViewById(R.id.drawing_gallery);
		// A freshly built gallery lists exactly one picture, so the save reached the folder that
		// the gallery reads.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void backSavesAndCloses_DontSaveCloses_CancelStays() {
		Paintor p = drawn();
		click(back(p), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(p.isFinishing());
		// Negative keeps the activity open. Positive saves one file and finishes the activity.
		click(back(p), AlertDialog.BUTTON_POSITIVE);
		assertTrue(p.isFinishing());
		assertEquals(1, saved(p));
		Paintor q = drawn();
		click(back(q), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(q.isFinishing());
		// The count is still the single file from p, so neutral finished q without adding a file.
		assertEquals(1, saved(q));
	}

	@Test
	public void newCanvasSaveSavesThenClears() {
		Paintor p = drawn();
		// The menu action is called directly with the icon id, without going through the grid.
		p.onMenuAction(R.drawable.paint_icon_new_canvas);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, saved(p));
		assertEquals(0, engine(p).getStrokeCount());
		// (60, 60) lay on the stroke, so black there means the canvas was cleared after the save.
		assertEquals(0xFF000000, engine(p).takeSnapshot().getPixel(60, 60));
	}

	@Test
	public void shareOpensAChooserWithThePicture() {
		Paintor p = drawn();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Uri stored = Uri.parse("content://media/external/images/media/1");
		// The picture the activity writes under this uri lands in out, which is decoded further
		// down.
		shadowOf(p.getContentResolver()).registerOutputStream(stored, out);
		// Selecting the item with id 50 must start the chooser that is checked below.
		p.onOptionsItemSelected(new RoboMenuItem(50));
		Intent chooser = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
		Bitmap shared = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
		Bitmap picture = engine(p).takeSnapshot();
		assertEquals(picture.getWidth(), shared.getWidth());
		// Only the width is compared exactly. At a point on the stroke, the green channels may
		// differ by up to 8.
		assertEquals(Color.green(picture.getPixel(60, 60)), Color.green(shared.getPixel(60, 60)), 8);
	}
}
