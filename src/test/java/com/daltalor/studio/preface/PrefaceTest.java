package com.daltalor.studio.preface;

import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.gallery.ThumbnailActivity;
import com.daltalor.studio.paint.PaintEngine;
import com.daltalor.studio.paintor.Paintor;
import com.daltalor.studio.paintor.PaintorTestSupport;
import com.daltalor.util.DrawableIds;
import com.obnorel.LoadActivityTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefaceTest {

	private static final String RATE_PAGE = "market://details?id=com.daltalor.studio.babydoojoy";
	/**
	 * This holds the last activity built, so that restart can run its lifecycle down.
	 */
	private ActivityController<Preface> controller;

	/** Answers a picture query with the uri's path as the file path; /norow has none, /nocolumn no such column. */
	public static class Photos extends ContentProvider {
		/**
		 * The last cursor handed out is kept static, so the test can check that it was closed.
		 */
		static MatrixCursor last;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// For /nocolumn the cursor has only a title column, so the column the caller asked for
			// is missing.
			last = new MatrixCursor(u.getPath().equals("/nocolumn") ? new String[] { "title" } : p);
			if (!u.getPath().equals("/norow")) {
				// Each row holds one value, the uri's path, which the caller then reads as the
				// file path.
				last.addRow(new Object[] { u.getPath() });
			}
			return last;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private Preface start() {
		controller = Robolectric.buildActivity(Preface.class).setup();
		return controller.get();
	}

	private Preface restart() {
		controller.pause().stop().destroy();
		return start();
	}

	private static Intent next() {
		// This reads from the application, so intents started by any activity in the test show up
		// here. Each call takes one intent off the queue, and the result is null when the queue is
		// empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Idling runs whatever the button's handler posted before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id, int times) {
		for (int i = 0; i < times; i++) {
			a.findViewById(id).performClick();
		}
	}

	@Test
	public void drawButtonsOpenBlankCanvas() {
		Preface p = start();
		click(p, R.id.preface_button_doodle_on_canvas, 1);
		assertEquals(Paintor.newCanvasAction, next().getAction());
		int[] buttons = { R.id.btnHorizontal, R.id.btnVertical };
		int[] orientations = { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT };
		for (int i = 0; i < 2; i++) {
			click(p, buttons[i], 1);
			Intent intent = next();
			assertEquals(Paintor.newCanvasAction, intent.getAction());
			// The intent is started as a real Paintor. Horizontal must give landscape and vertical
			// must give portrait.
			assertEquals(orientations[i], PaintorTestSupport.start(intent).get().getRequestedOrientation());
		}
	}

	@Test
	public void doodleOnPhotoMakesPickedPictureTheBackground() throws Exception {
		Robolectric.setupContentProvider(Photos.class, "photos");
		// This writes an all-green 40x30 PNG. Its absolute path becomes the path part of the
		// picked uri.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
		Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(png)) {
			green.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(start(), R.id.preface_button_doodle_on_photo, 1);
		assertEquals(Paintor.doodlePhotoAction, next().getAction());
		click(start(), R.id.xiangce, 1);
		// Started from the xiangce button's intent, Paintor asks for a picture through a chooser,
		// which next() returns.
		Paintor paintor = PaintorTestSupport.start(next()).get();
		Intent picker = next();
		assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
		shadowOf(paintor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos" + png)));
		PaintEngine engine = PaintorTestSupport.engine(paintor);
		Bitmap background = engine.getBackground();
		assertEquals(engine.width, background.getWidth());
		assertEquals(engine.height, background.getHeight());
		// The 40x30 picture is scaled to the full painting, so its centre is green.
		assertEquals(Color.GREEN, background.getPixel(engine.width / 2, engine.height / 2));
		// The provider answers with /none, a file that does not exist, and that gives the toast.
		shadowOf(paintor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/none")));
		assertEquals("Unable to handle this image", ShadowToast.getTextOfLatestToast());
		for (String path : new String[] { "/norow", "/nocolumn" }) {
			shadowOf(paintor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos" + path)));
			// The cursor must be closed even when it has no row or no usable column.
			assertTrue(Photos.last.isClosed());
		}
		// Each of the three failed picks shows one toast.
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void myPaintingsOpensGallery() {
		for (int id : new int[] { R.id.myphoto, R.id.preface_button_gallery }) {
			click(start(), id, 1);
			// Both views open the gallery.
			assertEquals(ThumbnailActivity.class.getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void moreAppsClicksCountAcrossRestarts() {
		click(start(), R.id.preface_button_more_games, 1);
		assertNull(next());
		// The first click starts nothing. The second click, made on a new activity, opens the
		// publisher's search page, so the click count is kept outside the activity.
		click(restart(), R.id.preface_button_more_games, 1);
		assertEquals("market://search?q=pub:Daltalor%20Studio", next().getDataString());
	}

	@Test
	public void rateDialogRatesAndTheFlagIsKept() {
		Preface p = start();
		click(p, R.id.middleline, 1);
		// The positive button of the first rate dialog starts nothing. After the rate button's
		// neutral opens the rate page, back on a restarted screen shows the plain quit message, so
		// the rated flag was kept.
		assertEquals(p.getString(R.string.preface_rate_msg), message());
		press(BUTTON_POSITIVE);
		assertNull(next());
		p.onBackPressed();
		assertEquals(p.getString(R.string.preface_quit_rate_msg), message());
		click(p, R.id.preface_button_rate, 1);
		press(BUTTON_NEUTRAL);
		assertEquals(RATE_PAGE, next().getDataString());
		p = restart();
		p.onBackPressed();
		assertEquals(p.getString(R.string.preface_quit_msg), message());
	}

	@Test
	public void backOffersQuitAndRateUntilRated() {
		Preface p = start();
		p.onBackPressed();
		// Before rating, neutral quits without opening anything and positive quits and opens the
		// rate page. Once rated, back shows the plain quit message, neutral only closes the
		// dialog, and positive quits.
		press(BUTTON_NEUTRAL);
		assertTrue(p.isFinishing());
		assertNull(next());
		p = restart();
		p.onBackPressed();
		press(BUTTON_POSITIVE);
		assertTrue(p.isFinishing());
		assertEquals(RATE_PAGE, next().getDataString());
		p = restart();
		p.onBackPressed();
		assertEquals(p.getString(R.string.preface_quit_msg), message());
		press(BUTTON_NEUTRAL);
		assertFalse(p.isFinishing());
		p.onBackPressed();
		press(BUTTON_POSITIVE);
		assertTrue(p.isFinishing());
	}

	@Test
	public void adIconOpensItsAppAndLogsTheClick() {
		GridView grid = start().findViewById(R.id.app_ads_grid);
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		// The first cell's drawable, the search query and the log line all name the same app.
		assertEquals(DrawableIds.app_coloring_bunny, shadowOf(cell.getDrawable()).getCreatedFromResId());
		grid.performItemClick(cell, 0, 0);
		assertEquals("market://search?q=Coloring%20Bunny", next().getDataString());
		assertTrue(ShadowLog.getLogsForTag("StatsAgent").stream().anyMatch(l -> l.msg.equals("event: app icon clicked: Coloring Bunny")));
	}

	@Test
	public void storeLinksOpenMarketElseWebElseToast() {
		LoadActivityTest.checkStoreLinks(start());
	}

	@Test
	public void goMarketTargetsTheLastInstalledStoreInItsOrder() {
		Preface p = start();
		// Installed packages pile up from one loop pass to the next. The expected target is the
		// installed store that comes last in goMarket's own order, so the third store added does
		// not replace the second but the fourth one does. With only an unrelated package
		// installed, the intent has no package.
		String[] stores = { null, "com.qihoo.appstore", "com.baidu.appsearch", "com.tencent.android.qqdownloader" };
		String[] chosen = { null, "com.qihoo.appstore", "com.qihoo.appstore", "com.tencent.android.qqdownloader" };
		for (int i = 0; i < 4; i++) {
			PackageInfo info = new PackageInfo();
			info.packageName = stores[i] == null ? "other" : stores[i];
			shadowOf(p.getPackageManager()).installPackage(info);
			Preface.goMarket(p, "x");
			assertEquals(chosen[i], next().getPackage());
		}
	}

	@Test
	public void moreAppsOfflineEveryClickOnlineEverySecond() {
		Preface p = start();
		ConnectivityManager manager = p.getSystemService(ConnectivityManager.class);
		// With no active network, every click opens something.
		shadowOf(manager).setActiveNetworkInfo(null);
		for (int i = 0; i < 3; i++) {
			click(p, R.id.preface_button_more_games, 1);
			assertNotNull(next());
		}
		// Offline clicks also count. The fourth click, the first one made online, opens the page
		// and the fifth does not, just as in the restart test, where the second click opens the
		// page.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(p, R.id.preface_button_more_games, 1);
		assertNotNull(next());
		click(p, R.id.preface_button_more_games, 1);
		assertNull(next());
	}
}
