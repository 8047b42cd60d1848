/*
 * Tests the fallbacks of AppAds.launch: a toast when no activity can handle its intents, then a
 * web search for the app's name once one can.
 */
package com.daltalor.util.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

import com.daltalor.util.DrawableIds;
import com.obnorel.LoadActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

	@Test
	public void launchFallsBackToWebSearchThenToast() {
		Activity a = Robolectric.setupActivity(Activity.class);
		// Once checkActivities is on, starting an intent that nothing resolves fails, so launch
		// shows the toast and starts nothing.
		shadowOf(a.getApplication()).checkActivities(true);
		new AppAds().launch(a, DrawableIds.app_kaleido);
		assertEquals("请到市场搜索画画软件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		LoadActivityTest.resolve(new Intent(Intent.ACTION_WEB_SEARCH));
		new AppAds().launch(a, DrawableIds.app_kaleido);
		assertEquals("Kaleido Magic", shadowOf(a).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
	}
}
