/*
 * Runs a full-screen drawing screen: a PaintEngine holds the painting, a PaintView shows it, and
 * clicks from the grid menu bar, brush panel, playback bar and thumbtack bar lead into
 * onMenuAction or onClick, which change brush fields and push them into the engine. Brush and
 * background settings live in fields here; onPause writes them to the activity's private
 * preferences, and onResume reads them back and applies them to the engine. The mode field
 * switches between drawing (1) and movie replay (2), and that choice decides whether the menu bar
 * or the playback bar is shown. Picker results return through onActivityResult, and saving goes
 * through PaintFileManager.
 */
package com.daltalor.studio.paintor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalor.studio.ads.AdManager;
import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.config.CanvasConfig;
import com.daltalor.studio.core.settings.Listener;
import com.daltalor.studio.paint.PaintEngine;
import com.daltalor.studio.paint.storage.PaintFileManager;
import com.daltalor.studio.version.pro.ProVersion;
import com.daltalor.util.BitmapUtils;
import com.daltalor.util.net.NetworkUtil;
import com.obnorel.MControl;
import com.qq.zy;

/**
 * The same instance is registered as click listener on the brush views, the thumbtack icon, the
 * turn-on icon and every playback button, so onClick tells them apart by view id.
 */
public class Paintor extends Activity implements View.OnClickListener,
		View.OnKeyListener {

	/**
	 * Intent actions read by handleIntent; the edit, movie and new-canvas actions are compared
	 * ignoring case, while the doodle action must match exactly.
	 */
	public static String newCanvasAction = "New Blank Canvas";
	public static String doodlePhotoAction = "Doodle On Photo";
	public static String editPaintAction = "Edit Paint";
	public static String moviePaintAction = "Movie Paint";

	String logTag = "Paintor Activity";

	public PaintFileManager fileManager;
	public Listener paintSettings;
	PaintView canvasView;
	Handler handler;

	private GridView menuBar;
	private RelativeLayout adBar, playbackBar, thumbtackBar;
	private TableRow brushRow;
	private HorizontalScrollView brushPanel;
	private ImageView turnOnIcon, thumbtackIcon;
	private TextView movieSpeedText;
	private AdManager adManager;
	private PaintEngine painting;
	MenuIconAdapter menuAdapter;
	private BrushIconAdapter brushAdapter;

	/**
	 * 1 is drawing (MODE_DRAW) and 2 is movie replay (isMoviePlaying); the options menu can also
	 * set 3 or 4, which count as neither.
	 */
	public int mode = 1;
	int backgroundColor = Color.BLACK;
	private int brushStyle = 53;
	private float brushSize = 8.0F;
	/**
	 * Same red as the fallback used when a picker returns no color.
	 */
	private int brushColor = Color.RED;
	private int brushMode = 6;
	private int brushAlpha = 255;
	private int playCount = 0;
	private int brushFlow = 255;

	/**
	 * Holds the style that was active before the eraser was chosen; onMenuAction never stores the
	 * eraser style 112 here.
	 */
	private int savedBrushStyle = 53;

	private int screenWidth;
	private int screenHeight;
	private float ydpi;
	private float density;
	public float xdpi;

	private String action;
	private boolean isBlankCanvas = true;

	/**
	 * Playback states; setPlaybackState turns each into which of the play and pause buttons is
	 * visible.
	 */
	private final int STATE_STOPPED = 0;
	private final int STATE_PAUSED = 1;
	private final int STATE_PLAYING = 2;

	private int playbackState = STATE_STOPPED;

	/**
	 * Read by share(); the share menu item sets it to 2 just before calling share.
	 */
	int outputMode;
	private Thread saveThread;

	/**
	 * Request codes matched in onActivityResult; MODE_DRAW equals the starting value of mode.
	 */
	private int MODE_DRAW = 1;
	private int REQUEST_PICK_IMAGE = 2;
	private int REQUEST_BRUSH = 100;
	private int REQUEST_BRUSH_COLOR = 200;
	private int REQUEST_BACKGROUND_COLOR = 300;
	private int REQUEST_ALBUM = 400;

	/**
	 * Options menu ids handled in onOptionsItemSelected; onCreateOptionsMenu adds only MENU_SHARE,
	 * so the other cases run only if something else adds their items.
	 */
	private final int MENU_SAVE = 0;
	private final int MENU_NEW = 1;
	private final int MENU_OPTION_10 = 10;
	private final int MENU_PRO = 20;
	private final int MENU_OPTION_30 = 30;
	private final int MENU_BACKGROUND = 40;
	private final int MENU_SHARE = 50;
	private final int MENU_BRUSH_STYLE = 60;
	private final int MENU_MOVIE_MODE = 100;
	private final int MENU_CLEAR = 110;
	private final int MENU_MOVIE_STOP = 120;
	private final int MENU_OPTION_130 = 130;
	private final int MENU_OPTION_131 = 131;
	private final int MENU_OPTION_132 = 132;
	private final int MENU_OPTION_133 = 133;
	private final int MENU_OPTION_135 = 135;

	/**
	 * Hides the drawing menu at the bottom of the screen.
	 */
	private void hideMenuBar() {
		menuBar.setVisibility(View.INVISIBLE);
	}

	private void showMenuBar() {
		// The null guard lets this run after onDestroy has cleared menuBar.
		if (menuBar != null) {
			menuBar.setVisibility(View.VISIBLE);
		}
	}

	private void resetBrushMode() {
	}

	private void showNewCanvasDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.new_canvas_title);
		// Save goes to RefreshDialogListener, not-save to ReloadDialogListener, and cancel has no
		// listener, so it only closes the dialog.
		builder.setMessage(R.string.new_canvas_text)
				.setCancelable(true)
				.setPositiveButton(R.string.save, new RefreshDialogListener(this))
				.setNeutralButton(R.string.not_save, new ReloadDialogListener(this))
				.setNegativeButton(R.string.cancel, null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void undo() {
		Rect dirty = painting.undo();
		// Only a non-null dirty rectangle is redrawn, so a null result leaves the screen as it is.
		if (dirty != null)
			canvasView.redrawRegion(dirty, false);
	}

	private void redo() {
		Rect dirty = painting.redo();
		if (dirty != null)
			canvasView.redrawRegion(dirty, false);
	}

	private void play() {
		// Resumes replay into the view's surface holder; the movie must already have been started
		// by startMovie, which set mode to 2.
		painting.startRendering(canvasView.holder);
		setPlaybackState(STATE_PLAYING);
	}

	private void stop() {
		// stopMovie may finish the whole activity when it was launched with the movie action.
		stopMovie();
		setPlaybackState(STATE_STOPPED);
	}

	private void pause() {
		painting.pauseRendering();
		setPlaybackState(STATE_PAUSED);
	}

	private void fastForward() {
		// The label is refreshed after every speed change so it shows the engine's current value.
		painting.speedUp();
		updateMovieSpeed();
	}

	private void fastBackward() {
		painting.slowDown();
		updateMovieSpeed();
	}

	final void confirmNewCanvas() {
		// isBlankCanvas comes from handleIntent: true clears to a plain background, false opens
		// the photo picker.
		startNewCanvas(isBlankCanvas);
	}

	/**
	 * Returns to drawing mode and redraws the canvas at the default zoom.
	 */
	private void clearCanvas() {
		// The strokes in the engine are not cleared here; only the mode, the zoom and the full
		// view are reset.
		mode = MODE_DRAW;
		canvasView.resetZoom();
		canvasView.redrawRegion(null, false);
	}

	private void showBrushStyleMenu() {
	}

	private void showBrushColorMenu() {
	}

	private void showColorPicker() {
	}

	private void share() {
		// The callback is installed before the bitmap is handed over, so the file manager can
		// report to ShareCallback once it finishes.
		fileManager.setShareCallback(new ShareCallback(this));

		Bitmap bitmap;
		if (ProVersion.isPro() || adsHidden) {
			bitmap = painting.takeSnapshot();
		} else {
			bitmap = painting.takeSnapshot();
		}

		// output mode 1 saves the snapshot, any other value shares it
		if (outputMode == 1) {
			fileManager.saveBitmap(bitmap);
		} else {
			fileManager.shareBitmap(bitmap);
		}
	}

	private void showProUpgradeDialog() {
		// The dialog can't be cancelled, so it closes only through Download or Cancel, each with
		// its own listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("PaintJoy Pro");
		builder.setMessage("\nFree version with Ads:\n\nYou may click Ads to hide Ads bar and get bigger canvas.\n\n\n--------------------------------------\n\nPaid version in Google Market:\n\nPaintJoy Pro is avaibale in Google Market now. This paid version features:\n1. Ads-free. It is more kid friendly and you get bigger canvas.\n2. Six more pattern brushes\n3. Save both painting and drawing progress to SD card. You can enjoy the movie of all your drawings at any time you want.\n4. Continue draw with your old drawings. You can work on same painting day by day.\n5. Build-in gallery to select all your paintings.\n\n--------------------------------------\n\nFlickr group to share your drawing:\ngroup: PaintJoy Debut\nhttp://gallery.example/groups/art/\n\n\nContact me for your comments, suggestion, bug report. \n\tcontact@paintstudio.example")
				.setCancelable(false)
				.setPositiveButton("Download", new CancelDialogListener(this))
				.setNegativeButton("Cancel",
						new CancelAlternateDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showPaidThanksDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Paint Joy Pro");
		builder.setMessage("Thank you for purchasing PaintJoy Pro, which is the paid version of PaintJoy! \n\nI'm keeping enhancing PaintJoy Pro to support more features, such as more brushes, zoom in/out etc. \n\n\nShould you have any comments, suggestion or bug report, please contact me via \n\n\tcontact@paintstudio.example")
				.setCancelable(false)
				.setPositiveButton("OK", new CancelConfirmDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showBackgroundColorDialog() {
		final CharSequence[] items = { "White", "Black" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick Background Color");
		// The items array is passed along so the listener can map the chosen index back to its
		// label.
		builder.setItems(items, new BackgroundColorDialogListener(this, items));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** Shows a dialog that asks the user whether to save before exiting. */
	private void showExitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.paintor_exit_title);
		// saveCanvas and quickSave call markIdle after saving, so a non-idle engine has changes
		// since the last save and the dialog offers save, exit without saving, or cancel.
		if (!painting.isIdle()) {

			builder.setMessage(R.string.paintor_exit_notsave_msg)
					.setCancelable(true)
					.setPositiveButton(R.string.paintor_exit_save,
							new ActionDialogListener(this))
					.setNeutralButton(R.string.paintor_exit_nosave,
							new FinishDialogListener(this))
					.setNegativeButton(R.string.paintor_exit_cancel, null);
		} else {

			builder.setMessage(R.string.paintor_exit_msg)
					.setCancelable(true)
					.setPositiveButton(R.string.paintor_exit,
							new SaveAndFinishDialogListener(this))
					.setNeutralButton(R.string.paintor_exit_cancel,
							new NoOpDialogListener(this));
		}
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * adsDaemonTask runs once, 3000 ms after this call.
	 */
	private void scheduleRefresh() {
		handler.postDelayed(adsDaemonTask, 3000);
	}

	private void savePreferences() {
		// The "pref-saved" marker tells restorePreferences that the stored values can be used;
		// commit writes before returning.
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putString("pref-saved", "yes");
		editor.putInt("background-color", backgroundColor);
		editor.putInt("brush-style", brushStyle);
		editor.putFloat("brush-size", brushSize);
		editor.putInt("brush-color", brushColor);
		editor.putInt("brush-mode", brushMode);
		editor.putInt("brush-alpha", brushAlpha);
		// brushAlpha is written under both the alpha and the pressure key, so after any save both
		// hold the same value.
		editor.putInt("brush-pressure", brushAlpha);
		editor.putInt("brush-flow", brushFlow);
		editor.commit();
	}

	private void restorePreferences() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		// With no marker, as on first run, the field defaults stay, but they are still applied to
		// the engine below.
		if (preferences.getString("pref-saved", null) != null) {
			backgroundColor = preferences.getInt("background-color", Color.BLACK);
			brushStyle = preferences.getInt("brush-style", 53);
			brushColor = preferences.getInt("brush-color", Color.RED);
			brushSize = preferences.getFloat("brush-size", 8.0F);
			brushMode = preferences.getInt("brush-mode", 6);
			brushAlpha = preferences.getInt("brush-alpha", 255);
			// The pressure key is read last, so its value, with default 65, is the one brushAlpha
			// keeps.
			brushAlpha = preferences.getInt("brush-pressure", 65);
			brushFlow = preferences.getInt("brush-flow", 65);
		}

		// Every resume reapplies the stored brush to the engine, which also applies values that
		// onActivityResult saved just before.
		painting.setBackgroundColor(backgroundColor);
		painting.setBrushType(brushStyle);
		// 112 is the eraser brush style
		if (brushStyle == 112) {
			painting.setBrushColor(backgroundColor);
		} else {
			painting.setBrushColor(brushColor);
		}
		painting.setBrushWidth(brushSize);
		painting.setBrushSize(brushMode);
		painting.setOpacity(brushAlpha);
		// Flow and shape are set as engine fields directly; the shape is reset to 1 on every
		// resume.
		painting.flow = brushFlow;
		painting.brushShape = 1;
	}

	private void stopSaveThread() {
		boolean retry = true;

		if (saveThread != null) {
			// The stop flag is raised first; join is retried after each interrupt, so this returns
			// only once the thread has ended, blocking the calling thread until then.
			saveStopRequested = true;

			while (retry) {
				try {
					saveThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
			saveThread = null;
		}
	}

	final void hideAds() {
		// Only the free version changes adsHidden; share() reads it.
		if (!ProVersion.isPro()) {
			Log.i("Paintor", "Hide Ads");
			adsHidden = true;
		}
	}

	private void saveState(Bundle outstate) {
	}

	private void loadPainting(String filePath) {

		Log.i(logTag, "load painting " + filePath);

		// The old background bitmap and strokes are dropped first so the loaded file doesn't mix
		// with the previous painting.
		painting.setBackground(null);
		painting.clear();
		fileManager.loadInto(painting, filePath);
		if (painting != null) {
			painting.commitOverlay();
			painting.commitStateBuffer();
		}

		// The loaded background color is persisted right away because onResume's
		// restorePreferences would otherwise reapply the older stored color; it takes effect only
		// once the "pref-saved" marker exists.
		backgroundColor = painting.getBackgroundColor();

		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putInt("background-color", backgroundColor);
		editor.commit();
	}

	/** Logging hook; currently does nothing. */
	private void logEvent(String tag, String msg) {
	}

	private void startNewCanvas(boolean blankCanvas) {
		// A blank canvas takes its background color from paintSettings, unless those settings are
		// locked, in which case the color picker is opened instead.
		if (blankCanvas) {
			if (paintSettings.isLocked()) {
				showColorPicker();
			} else {
				backgroundColor = paintSettings.getBackgroundColor();
				canvasView.resetZoom();
				mode = MODE_DRAW;

				painting.setBackgroundColor(backgroundColor);
				refreshAds();
				painting.clear();
				canvasView.redrawRegion(null, false);
				// The early return skips the shared steps below, which this branch has already
				// done itself.
				return;
			}
		} else {

			// The chosen photo arrives later in onActivityResult under REQUEST_ALBUM.
			BitmapUtils.startImagePicker(this, REQUEST_ALBUM);
		}
		refreshAds();
		canvasView.resetZoom();
		mode = MODE_DRAW;
	}

	boolean resizePainting(int newWidth, int newHeight) {

		boolean needReset = false;
		Log.i(logTag, "painting size: " + newWidth + "," + newHeight);
		try {
			// setSize reports whether the engine had to reset its buffers; listener and handler
			// are attached again on every call.
			needReset = painting.setSize(newWidth, newHeight);
			painting.setListener(paintSettings);
			painting.setHandler(handler);
			if (needReset) {
				painting.clear();
				// After a reset, a background bitmap is copied only when shouldCopyBitmap agrees,
				// taking it from getSourceBitmap.
				if (shouldCopyBitmap()) {
					painting.setBackground(getSourceBitmap());
				}
			}
		} catch (OutOfMemoryError e) {
			showLowMemoryDialog();
			needReset = false;
		}

		return needReset;
	}

	final void showAds() {
		if (!ProVersion.isPro()) {
			adsHidden = false;
		}
	}

	private void refreshAds() {
		if (!ProVersion.isPro()) {
			adManager.refresh();
		}
	}

	private boolean isSdkVersionAtLeast5() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	private void setBrushStyle(int style) {
		brushStyle = style;
		painting.setBrushType(brushStyle);
		// the eraser icon may have left its own colour and width in the engine
		painting.setBrushColor(brushColor);
		painting.setBrushWidth(brushSize);
		hideBrushPanel();
	}

	private void restoreState(Bundle savedInstanceState) {
	}

	/** Runs the action for the given menu icon drawable id. */
	final void onMenuAction(int item) {

		logEvent(logTag, "Clikc menu " + item);

		switch (item) {
		case R.drawable.paint_icon_disk:
			quickSave();
			break;
		case R.drawable.paint_icon_undo_stroker:
			undo();
			break;
		case R.drawable.paint_icon_redo_stroker:
			redo();
			break;
		case R.drawable.paint_icon_eraser:
			// The guard keeps a second eraser press from overwriting the saved style with 112.
			if (brushStyle != 112) {
				savedBrushStyle = brushStyle;
			}
			brushStyle = 112;

			painting.setBrushType(112);
			// Eraser width scales with screen density and is truncated: at density 1.5 it is 45
			// px, at 1.33 it is 39.9, cut to 39.
			painting.setBrushWidth((int) (30 * density));
			// brushColor itself is left alone, so setBrushStyle can restore the drawing color
			// later.
			painting.setBrushColor(backgroundColor);
			break;
		case R.drawable.paint_icon_new_canvas:
			if (mode != MODE_DRAW) {
				resetBrushMode();
				mode = MODE_DRAW;
			}
			// An empty painting starts over at once, unsaved changes ask first, and a saved
			// painting also starts over without asking.
			if (painting.isEmpty()) {
				confirmNewCanvas();
			} else if (!painting.isIdle()) {
				showNewCanvasDialog();
			} else {
				confirmNewCanvas();
			}
			break;
		case R.drawable.paint_icon_brush_style:
			// Out of draw mode, the first press only returns to drawing; the panel or menu opens
			// on the next press.
			if (mode != MODE_DRAW) {
				resetBrushMode();
				mode = MODE_DRAW;
				canvasView.redrawRegion(null, false);
			} else {
				// Kid mode gets the brush style menu instead of the scrolling brush panel.
				if (paintSettings.isKidMode()) {
					showBrushStyleMenu();
				} else {
					showBrushPanel();
				}
			}
			break;
		case R.drawable.paint_icon_brush_color:
			if (mode != MODE_DRAW) {
				resetBrushMode();
				mode = MODE_DRAW;
				canvasView.redrawRegion(null, false);
			}
			showBrushColorMenu();
			break;
		case R.drawable.paint_icon_movie_replay:
			if (mode != MODE_DRAW) {
				mode = MODE_DRAW;
				resetBrushMode();
			}
			// Zoom is reset so the replay fills the view.
			canvasView.resetZoom();
			startMovie();
			break;
		default:
			break;
		}
	}

	final void setPlaybackState(int state) {
		playbackState = state;

		ImageButton pauseButton = (ImageButton) findViewById(R.id.playback_pause);
		ImageButton playButton = (ImageButton) findViewById(R.id.playback_play);

		// Paused and stopped show the same buttons; only playbackState tells them apart, and any
		// other value changes just the field.
		if (state == STATE_PLAYING) {
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
		} else if (state == STATE_PAUSED) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
		} else if (state == STATE_STOPPED) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills the brush panel with one clickable view per brush.
	 */
	private void initBrushPanel() {
		brushPanel = (HorizontalScrollView) findViewById(R.id.brush_panel);
		brushRow = (TableRow) findViewById(R.id.brush_grid);
		brushAdapter = new BrushIconAdapter(this);

		// onClick casts each view's tag to Integer under id 10000, so these views need that id and
		// getItem must return an Integer style.
		for (int i = 0, count = brushAdapter.getCount(); i < count; i++) {
			View view = brushAdapter.getView(i, null, null);
			view.setTag(brushAdapter.getItem(i));
			view.setOnClickListener(this);
			brushRow.addView(view);
		}
	}

	private void hideBrushPanel() {
		brushPanel.setVisibility(View.GONE);
	}

	private void showBrushPanel() {
		brushPanel.setVisibility(View.VISIBLE);
	}

	final void handleIntent() {
		Intent intent = getIntent();
		String intentAction = intent.getAction();
		action = intentAction;

		// Editing loads the named file and redraws; movie mode loads it and then starts replay
		// through the same path as the menu icon.
		if (intentAction.equalsIgnoreCase(Paintor.editPaintAction)) {
			loadPainting(intent.getStringExtra("paint_name"));
			canvasView.redrawRegion(null, false);
		} else if (intentAction.equalsIgnoreCase(Paintor.moviePaintAction)) {
			loadPainting(intent.getStringExtra("paint_name"));
			onMenuAction(R.drawable.paint_icon_movie_replay);
		} else if (intentAction.equalsIgnoreCase(Paintor.newCanvasAction)) {
			isBlankCanvas = true;
			canvasView.redrawRegion(null, false);
		} else if (intentAction.equals(Paintor.doodlePhotoAction)) {
			isBlankCanvas = false;
			// Doodling goes straight to the image picker, whose result arrives under
			// REQUEST_ALBUM.
			BitmapUtils.startImagePicker(this, REQUEST_ALBUM);
		} else {
			canvasView.redrawRegion(null, false);
		}
	}

	private void readDisplayMetrics() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		logEvent(logTag, "w, h pixels " + screenWidth + " "
				+ screenHeight);
		// logEvent ignores its arguments, but describeDisplay still runs here and fills xdpi, ydpi
		// and density, which onCreate uses right after this call.
		logEvent(logTag, describeDisplay(this));
	}

	private void initMenuBar() {
		// Items are reported through ItemClickListener.
		menuBar = (GridView) findViewById(R.id.painting_menu_bar);

		isSdkVersionAtLeast5();
		menuAdapter = new MenuIconAdapter(this);

		menuBar.setAdapter(menuAdapter);
		menuBar.setOnItemClickListener(new ItemClickListener(this));

		menuBar.setVisibility(View.VISIBLE);
	}

	private void updateMovieSpeed() {
		// Shows the engine's speed value prefixed with "x" and makes the label visible.
		String speed = "x" + painting.getPlaybackSpeed();
		movieSpeedText.setText(speed);
		movieSpeedText.setVisibility(View.VISIBLE);
	}

	private void hideMovieSpeed() {
		movieSpeedText.setVisibility(View.INVISIBLE);
	}

	private void hidePlaybackBar() {
		// The null guard covers calls after onDestroy has cleared playbackBar; leaving playback
		// also brings back the menu bar.
		if (playbackBar != null) {
			playbackBar.setVisibility(View.INVISIBLE);
			hideMovieSpeed();
			showMenuBar();
		}
	}

	private void showPlaybackBar() {
		playbackBar.setVisibility(View.VISIBLE);
		updateMovieSpeed();
	}

	public String describeDisplay(Context context) {

		// These locals shadow the fields and are copied into them below, so a call changes the
		// activity's scale values as well as building the text.
		float ydpi, xdpi, density;
		int numericHeight, numericWidth;
		String logOutput = "";
		DisplayMetrics metrics = context.getApplicationContext().getResources()
				.getDisplayMetrics();

		numericHeight = metrics.heightPixels;
		numericWidth = metrics.widthPixels;
		density = metrics.density;
		xdpi = metrics.xdpi;
		ydpi = metrics.ydpi;

		this.xdpi = xdpi;
		this.ydpi = ydpi;
		this.density = density;

		logOutput = logOutput + "The absolute width:"
				+ String.valueOf(numericWidth) + "pixels\n";
		logOutput = logOutput + "The absolute heightin:"
				+ String.valueOf(numericHeight) + "pixels\n";
		logOutput = logOutput
				+ "The logical density of the display.:"
				+ String.valueOf(density) + "\n";
		logOutput = logOutput + "X dimension :" + String.valueOf(xdpi)
				+ "pixels per inch\n";
		logOutput = logOutput + "Y dimension :" + String.valueOf(ydpi)
				+ "pixels per inch\n";

		return logOutput;
	}

	/**
	 * Posted to the handler 500 ms after onCreate.
	 */
	Runnable startupTask = new InitLayoutRunnable(this);

	/**
	 * Time of the last quick save in milliseconds, used to ignore saves that come too close
	 * together.
	 */
	private long lastSaveTime = 0;

	public void hideControls() {
		// Controls stay visible while paintSettings reports itself active.
		if (!paintSettings.isActive()) {
			menuBar.setVisibility(View.INVISIBLE);
			playbackBar.setVisibility(View.INVISIBLE);
			thumbtackBar.setVisibility(View.INVISIBLE);
		}
	}

	Runnable adsDaemonTask = new AdsDaemonRunnable(this);

	/**
	 * onCreate sets the bar's maximum to 100, so the value is a percentage.
	 */
	public void setPlaybackProgress(int i) {
		((ProgressBar) findViewById(R.id.playback_progressbar)).setProgress(i);
	}

	public void showControls() {
		// Controls come back only when offline and not active; during replay, mode 2, that means
		// the playback bar, otherwise the menu bar with its icons redrawn.
		if (!NetworkUtil.isOnline(this) && !paintSettings.isActive()) {
			if (mode == 2) {
				playbackBar.setVisibility(View.VISIBLE);
			} else {
				menuBar.setVisibility(View.VISIBLE);
				menuBar.invalidateViews();
			}
		}
	}

	public void showThumbtackMenu() {
		thumbtackBar.setVisibility(View.VISIBLE);
	}

	public void closeThumbtackMenu() {

		thumbtackBar.setVisibility(View.INVISIBLE);
		// The error is only logged; draw mode is still set and the canvas redrawn.
		if (mode == MODE_DRAW) {
			Log.e(logTag, "!!!game in darwing mode already");
		}
		mode = MODE_DRAW;
		resetBrushMode();
		canvasView.redrawRegion(null, false);
	}

	public void startMovie() {
		// The guard keeps a running replay from being restarted; mode becomes 2 before the bars
		// are swapped so other handlers see replay mode.
		if (!isMoviePlaying()) {
			mode = 2;

			hideMenuBar();
			showPlaybackBar();

			painting.startRendering(canvasView.holder);

			setPlaybackState(STATE_PLAYING);
		}
	}

	public void stopMovie() {

		try {
			if (isMoviePlaying()) {
				if (painting != null) {
					painting.stopRendering();
					// the screen still shows the replay buffer; show the painting again
					canvasView.redrawRegion(null, false);
				}

				mode = MODE_DRAW;
				// A screen opened only to watch a movie closes when the movie stops, instead of
				// falling back to the editor.
				if (action.equalsIgnoreCase(moviePaintAction)) {
					finish();
					return;
				}
			}
			// Reached when no movie was playing or the launch action was not the movie action; any
			// NullPointerException in this block is caught and ignored.
			hidePlaybackBar();
			showMenuBar();
		} catch (NullPointerException e) {

		}
	}

	public void saveCanvas() {
		// An empty painting has nothing to save, so the activity finishes at once.
		if (painting.isEmpty()) {
			finish();
			return;
		}

		FinishListener callback = new FinishListener(this);
		// FinishListener is installed before the save starts so it can react when the save
		// completes; the engine is marked idle right after the save is started.
		fileManager.setFinishCallback(callback);
		fileManager.savePainting(painting);
		painting.markIdle();
	}

	public void quickSave() {
		// Saves closer than 3000 ms are ignored: with a save at t=10000, a press at 12000 is
		// skipped (2000 is not above 3000), while one at 13001 saves; lastSaveTime starts at 0, so
		// the first save always passes the time check.
		if (!painting.isEmpty()
				&& System.currentTimeMillis() - lastSaveTime > 3000) {
			lastSaveTime = System.currentTimeMillis();
			fileManager.savePainting(painting);
			painting.markIdle();
		}
	}

	public boolean isMoviePlaying() {
		return mode == 2;
	}

	public void showLowMemoryDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Not cancellable; OK goes to CancelAndFinishDialogListener.
		builder.setTitle("Sorry!")
				.setMessage(
						"Ops, Paint Joy has to quit as system free memory is not enough. Please try to close a few app to free some memory, then try again.")
				.setCancelable(false)
				.setNegativeButton("OK", new CancelAndFinishDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * resizePainting reads this and getSourceBitmap; with false here the background copy after a
	 * reset is skipped.
	 */
	public boolean shouldCopyBitmap() {
		return false;
	}

	public void startBackgroundTask() {
		// Each call starts a new thread running backgroundTask.
		new Thread(backgroundTask).start();
	}

	public Bitmap getSourceBitmap() {
		return null;
	}

	public void prepareCanvas() {

	}

	private boolean menuTurnedOn;

	public void scheduleAutoSave() {
		// autoSaveTask is posted once, 30 s later; onResume schedules it and onPause removes it,
		// so it doesn't fire while paused.
		handler.postDelayed(autoSaveTask, 30000L);
	}

	public void cancelAutoSave() {
		handler.removeCallbacks(autoSaveTask);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The picked painting's file name comes in the result extras under "file_name".
				Bundle bundle = intent.getExtras();

				prepareCanvas();
				painting.setBackground(null);

				painting.clear();
				fileManager.loadInto(painting, bundle.getString("file_name"));
				canvasView.invalidate();
				// The loaded file's background color is kept and saved so the next resume doesn't
				// replace it.
				backgroundColor = painting.getBackgroundColor();
				savePreferences();
				logEvent(logTag,
						"pick image: " + bundle.getString("file_name"));
			} else {
				logEvent(logTag, "pick image: no image selected");
			}
		} else if (requestCode == REQUEST_BRUSH) {
			if (resultCode == RESULT_OK) {

				// Brush picker results are only stored and saved here; they reach the engine when
				// onResume calls restorePreferences, which runs after this callback.
				brushStyle = intent.getIntExtra("Brush Style", 16);

				// For the eraser style only the size is taken, so the last drawing color, pressure
				// and flow survive.
				if (brushStyle == 112) {
					brushSize = intent.getFloatExtra("Brush Size", 10);
				} else {
					brushColor = intent.getIntExtra("Brush Color", Color.RED);
					brushSize = intent.getFloatExtra("Brush Size", 10);

					brushAlpha = intent.getIntExtra("Brush Pressure", 255);
					brushFlow = intent.getIntExtra("Brush Flow", 255);
				}
				savePreferences();
				logEvent(logTag, "Brush Picker return with OK");
			} else {
				logEvent(logTag, "Brush Picker return with Cancel");
			}
		} else if (requestCode == REQUEST_BRUSH_COLOR) {
			logEvent(logTag, "SELECT_BRUSH_COLOR_REQUEST  return");
			if (resultCode == RESULT_OK) {

				brushColor = intent.getIntExtra("color-selected", Color.RED);
				// The kid-mode flag picks brushMode 2, otherwise 1.
				brushMode = intent.getBooleanExtra("Brush Kid Mode", false) ? 2
						: 1;
				painting.setBrushColor(brushColor);
				painting.setBrushSize(brushMode);
				painting.setOpacity(brushAlpha);

				savePreferences();
				logEvent(logTag, "get color from picker " + brushColor);
			}
		} else if (requestCode == REQUEST_BACKGROUND_COLOR) {
			if (resultCode == RESULT_OK) {

				// This logs the old color, since the new one is read on the next line.
				logEvent(logTag, "get background from picker "
						+ backgroundColor);
				backgroundColor = intent.getIntExtra("color-selected",
						Color.RED);
				savePreferences();

				// Changing the background clears the strokes too.
				painting.setBackground(null);
				painting.setBackgroundColor(backgroundColor);
				painting.setBackground(null);
				painting.clear();

				canvasView.redrawRegion(null, false);
				prepareCanvas();
			}
		} else if (requestCode == REQUEST_ALBUM) {
			logEvent(logTag, "get background from album ");
			if (resultCode == RESULT_OK) {
				try {

					String path = BitmapUtils.getImagePath(this, intent);
					logEvent(logTag, "get background from album "
							+ path);
					// The photo is scaled to the painting's width and height before it becomes the
					// background; a null bitmap gets a message instead.
					Bitmap bitmap = BitmapUtils.loadScaledBitmap(path,
							painting.width, painting.height);
					if (bitmap != null) {
						painting.setBackground(bitmap);
						painting.clear();

						canvasView.redrawRegion(null, false);
						prepareCanvas();
					} else {
						Toast.makeText(this,
								"Unable to handle this image",
								Toast.LENGTH_LONG).show();
					}
				} catch (OutOfMemoryError exception) {
					showLowMemoryDialog();
				} catch (NullPointerException exception) {

					Toast.makeText(this, "Unable to handle this image",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Brush panel views all share this id and carry their style in the tag.
		case 10000:
			setBrushStyle((Integer) view.getTag());
			break;
		case R.id.menu_turnon:
			showControls();
			break;
		case R.id.playback_fastbackward:
			fastBackward();
			break;
		case R.id.playback_fastforward:
			fastForward();
			break;
		case R.id.playback_play:
			play();
			break;
		case R.id.playback_pause:
			pause();
			break;
		case R.id.playback_stop:
			stop();
			break;
		case R.id.icon_thumbtack:
			closeThumbtackMenu();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MControl.setOrientation(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before CanvasConfig is set up because it fills density, which paintSettings and
		// canvasView copy.
		readDisplayMetrics();

		paintSettings = new CanvasConfig();
		paintSettings.density = density;
		brushMode = paintSettings.getDefaultMode();

		ProVersion.isPro();
		// Views can only be found after the layout is set, so the findViewById calls follow.
		setContentView(R.layout.main_lite);

		canvasView = (PaintView) findViewById(R.id.my_canvas);

		ProVersion.isPro();
		Log.e("=====", "!!!game in darwing mode already");
		adManager = new AdManager();
		adBar = (RelativeLayout) findViewById(R.id.ad_bar);

		adManager.setEventListener(new PaintorEventListener(this));

		Log.e("=====", "need to check");

		initBrushPanel();
		thumbtackBar = (RelativeLayout) findViewById(R.id.thumbtack_menu_bar);
		thumbtackIcon = (ImageView) findViewById(R.id.icon_thumbtack);
		thumbtackIcon.setOnClickListener(this);
		Log.e("=====", "1");

		// The engine gets its scale from the dpi values read above and is handed to the view
		// before any preference is applied; onResume applies them later.
		painting = new PaintEngine(this);
		painting.setScale(xdpi, ydpi);
		canvasView.density = density;
		canvasView.setPainting(painting);
		canvasView.setOnKeyListener(this);

		Log.e("=====", "Paintor view has been set");
		movieSpeedText = (TextView) findViewById(R.id.movie_speed);

		turnOnIcon = (ImageView) findViewById(R.id.menu_turnon);
		turnOnIcon.setOnClickListener(this);

		playbackBar = (RelativeLayout) findViewById(R.id.playback_menu_bar);
		findViewById(R.id.playback_fastbackward).setOnClickListener(this);
		findViewById(R.id.playback_fastforward).setOnClickListener(this);
		findViewById(R.id.playback_pause).setOnClickListener(this);
		findViewById(R.id.playback_stop).setOnClickListener(this);
		findViewById(R.id.playback_play).setOnClickListener(this);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.playback_progressbar);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setIndeterminate(false);

		setPlaybackState(STATE_STOPPED);

		initMenuBar();

		hidePlaybackBar();
		resetBrushMode();

		// The bars are raised above the canvas so they draw on top of it.
		turnOnIcon.bringToFront();
		menuBar.bringToFront();
		playbackBar.bringToFront();
		thumbtackBar.bringToFront();
		thumbtackBar.setVisibility(View.INVISIBLE);

		brushPanel.bringToFront();

		hideControls();

		Log.e("=====", "!!!game in darwing m++++");
		// The turn-on icon is shown only in the pro version on Wi-Fi.
		if (ProVersion.isPro()) {
			if (NetworkUtil.isWifi(this)) {
				turnOnIcon.setVisibility(View.VISIBLE);
			}
		}

		fileManager = new PaintFileManager(this);

		if (!ProVersion.isPro()) {
			refreshAds();
		}

		if (savedInstanceState != null) {

			logEvent(logTag, "try to restore status");
			restoreState(savedInstanceState);
		}

		if (!ProVersion.isPro()) {
			SharedPreferences preferences = getPreferences(MODE_PRIVATE);
			// The launch counter is raised on every creation and written back in onDestroy.
			playCount = preferences.getInt("play_number", 0);
			playCount++;
			rated = preferences.getBoolean("israted", false);
			hideGarden2Ads = preferences.getBoolean("dont_show_garden2_ads",
					false);
			garden2Downloaded = preferences.getBoolean(
					"promote_garden2_downloaded", false);
			hideSketchMovieAds = preferences.getBoolean(
					"dont_show_sketchmovie_ads", false);
			sketchMovieDownloaded = preferences.getBoolean(
					"promote_sketchmovie_downloaded", false);
		}
		// The handler is created last, yet still before onResume, whose scheduleAutoSave and
		// scheduleRefresh need it.
		handler = new PaintorHandler(this);
		handler.postDelayed(startupTask, 500);
		zy.banner(this);
	}

	private static int pendingRequest = 0;

	private boolean rated;

	private boolean hideGarden2Ads = false;

	private boolean garden2Downloaded;

	private boolean pendingRefresh = false;

	private boolean sketchMovieDownloaded;

	private boolean hideSketchMovieAds;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share).setIcon(
				R.drawable.ic_btn_share);
		return true;
	}

	@Override
	public void onDestroy() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// The engine is destroyed and fields cleared; later calls reach the null guards in
		// showMenuBar and hidePlaybackBar.
		if (painting != null) {
			painting.destroy();
			painting = null;
		}

		fileManager.release();
		fileManager = null;
		brushPanel = null;
		adBar = null;
		brushRow = null;
		adManager = null;
		brushAdapter = null;
		menuBar = null;
		thumbtackBar = null;
		playbackBar = null;

		editor.putInt("play_number", playCount);
		editor.commit();

		super.onDestroy();

		System.gc();
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets canvas key events reach onKeyDown.
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDone = false;
		logEvent(logTag, "key down");
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			logEvent(logTag, "menu key down");
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			logEvent(logTag, "back key down");
			// Back during replay only stops the movie; otherwise it asks before leaving, and both
			// cases consume the key.
			if (isMoviePlaying()) {
				logEvent(logTag, "back key close movie");
				stopMovie();
				isDone = true;
			} else {
				showExitDialog();
				isDone = true;
			}
		} else {

			isDone = super.onKeyDown(keyCode, event);
		}

		return isDone;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		logEvent(logTag, "onOptionsItemSelected");

		switch (item.getItemId()) {
		case MENU_SAVE:
			quickSave();
			break;
		case MENU_NEW:
			confirmNewCanvas();
			break;
		case MENU_SHARE:
			outputMode = 2;
			share();
			break;
		case MENU_PRO:
			if (!ProVersion.isPro()) {
				showProUpgradeDialog();
			} else {
				showPaidThanksDialog();
			}
			break;
		case MENU_BACKGROUND:
			showBackgroundColorDialog();
			break;
		case MENU_BRUSH_STYLE:
			showBrushStyleMenu();
			break;
		case MENU_MOVIE_MODE:
			// Modes 3 and 4 are neither draw nor replay, so isMoviePlaying is false and the
			// draw-mode checks in onMenuAction see a non-draw mode.
			mode = 3;
			break;
		case MENU_CLEAR:
			clearCanvas();
			break;
		case MENU_MOVIE_STOP:
			mode = 4;
			break;
		default:
			break;
		}

		// The superclass result is returned whichever case ran.
		return super.onOptionsItemSelected(item);
	}

	Runnable autoSaveTask = new PollRunnable(this);
	private boolean saveStopRequested = false;
	public boolean adsHidden = false;
	private int autoSaveIntervalMs = 20000;

	private Runnable backgroundTask = new BackgroundRunnable(this);

	@Override
	protected void onPause() {
		// Preferences are saved and the pending auto save removed, pairing with onResume.
		super.onPause();
		Log.i(logTag, "onPause - store preference");
		savePreferences();
		ProVersion.isPro();

		cancelAutoSave();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(logTag, "onResume - restore preference");
		// onActivityResult runs before this, so picker values it saved are applied to the engine
		// here.
		restorePreferences();
		scheduleAutoSave();

		// The engine overlay is committed again on every resume.
		if (painting != null) {
			painting.commitOverlay();
		}
		if (!ProVersion.isPro()) {
			scheduleRefresh();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
		logEvent(logTag, "onSaveInstanceState");
	}

	@Override
	public void onStart() {
		super.onStart();

		logEvent(logTag, "onStart");

		logEvent(logTag, "Flurry start");
	}

	@Override
	public void onStop() {
		super.onStop();

		logEvent(logTag, "onStop");

		// Blocks until any running save thread has ended.
		stopSaveThread();
		ProVersion.isPro();
	}
}
