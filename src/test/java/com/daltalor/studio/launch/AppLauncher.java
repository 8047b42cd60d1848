/*
 * Queries the package manager for this package's launcher entries. For each one it builds the
 * activity with Robolectric, runs pending main-looper work and draws the decor view into a bitmap.
 * It then walks the view tree for texts.
 */
package com.daltalor.studio.launch;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts each MAIN/LAUNCHER activity of the manifest as the launcher would, saves a picture of its
 * window to target/screens/<activity>.png and prints the texts of its visible controls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Fails early when the package has no MAIN/LAUNCHER activity, since the loop would
		// otherwise check nothing.
		assertFalse("no launcher activity", launchers.isEmpty());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (ResolveInfo info : launchers) {
			// NEW_TASK matches how a launcher starts an activity from outside any task.
			Intent intent = new Intent(main).setComponent(
					new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The class must load in the test's class loader; asSubclass throws when the entry is
			// not an Activity.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs what was posted during setup, so the picture shows the settled window.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			View window = activity.getWindow().getDecorView();
			// Bitmap.createBitmap rejects a zero width or height, so a window with no size fails
			// here.
			Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(picture));
			File file = new File(dir, type.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(type.getName() + " -> " + file);
			printTexts(window);
		}
	}

	private static void printTexts(View view) {
		// isShown also needs every ancestor visible, so a hidden subtree is skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels print; empty texts are left
		// out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
