/*
 * Tests LoadActivity's orientation buttons and store links. It also offers two helpers that other
 * tests reuse. resolve registers an activity for an intent, so that startActivity succeeds once
 * checkActivities is on. checkStoreLinks clicks two store link views with nothing resolved, then
 * with the web page resolved, then with the market page resolved as well.
 */
package com.obnorel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.paintor.Paintor;
import com.daltalor.studio.paintor.PaintorTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	/** Lets intent resolve, so startActivity no longer throws for it. */
	public static Intent resolve(String uri) {
		return resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public static Intent resolve(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// The resolving activity's names only have to be present.
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "Store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
		return intent;
	}

	/** Each store link opens that app's market page, else its web page, else the toast. */
	public static void checkStoreLinks(Activity a) {
		// With nothing resolved, the click must end in the toast and start no activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.findViewById(R.id.drawm).performClick();
		assertEquals("请到市场搜索画画软件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		String[] ids = { "virtualgl.kidspaint", "com.stardraw" };
		int[] links = { R.id.drawm, R.id.drawb };
		for (int i = 0; i < 2; i++) {
			// These registrations pile up on the shared package manager. Once the market page
			// resolves too, it is chosen over the web page.
			Intent web = resolve("http://a.app.qq.com/o/simple.jsp?pkgname=" + ids[i]);
			a.findViewById(links[i]).performClick();
			assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
			Intent market = resolve("market://details?id=" + ids[i]);
			a.findViewById(links[i]).performClick();
			assertEquals(market.getData(), shadowOf(a).getNextStartedActivity().getData());
		}
	}

	@Test
	public void orientationButtonsOpenBlankCanvasAndClose() {
		int[] buttons = { R.id.btnHorizontal, R.id.btnVertical };
		int[] orientations = { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT };
		for (int i = 0; i < 2; i++) {
			LoadActivity launch = Robolectric.setupActivity(LoadActivity.class);
			// Each button finishes the launcher. It starts a Paintor that has the matching
			// orientation and no background.
			launch.findViewById(buttons[i]).performClick();
			assertTrue(launch.isFinishing());
			Intent next = shadowOf(launch).getNextStartedActivity();
			assertEquals(Paintor.class.getName(), next.getComponent().getClassName());
			Paintor paintor = PaintorTestSupport.start(next).get();
			assertEquals(orientations[i], paintor.getRequestedOrientation());
			assertNull(PaintorTestSupport.engine(paintor).getBackground());
		}
	}

	@Test
	public void storeLinksOpenMarketElseWebElseToast() {
		checkStoreLinks(Robolectric.setupActivity(LoadActivity.class));
	}
}
