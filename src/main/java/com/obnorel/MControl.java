/*
 * Static helpers shared by activities: SCREEN_STATUS carries the orientation choice from the
 * launch screens to setOrientation, and show wires an image button that toggles a view's
 * visibility with animations.
 */
package com.obnorel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MControl {

	/**
	 * Loaded on the first show call and then reused by every later call, even when other animation
	 * ids or activities are passed.
	 */
	private static Animation mShowAnimation = null;
	private static Animation mHideAnimation = null;
	public static int SCREEN_STATUS = 1;
	
	public static void setOrientation(Activity activity) {
		if (SCREEN_STATUS == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static void show(Activity activity, int menuid, final int menuon, final int menuoff,
			final int id1, final int id2, int showAnim, int hideAnim) {
		final ImageView menuView = (ImageView) activity.findViewById(menuid);
		final View targetView = activity.findViewById(id1);
		final View secondView = activity.findViewById(id2);
		if (mShowAnimation == null) {
			mShowAnimation = AnimationUtils.loadAnimation(activity, showAnim);
			mHideAnimation = AnimationUtils.loadAnimation(activity, hideAnim);
		}
		menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding also hides the second view, but showing leaves it hidden; in both cases
				// the animation starts before the visibility changes.
				if (targetView.getVisibility()==View.VISIBLE) {
					secondView.setVisibility(View.GONE);
					menuView.setImageResource(menuoff);
					targetView.startAnimation(mHideAnimation);
					targetView.setVisibility(View.GONE);
				} else {
					menuView.setImageResource(menuon);
					targetView.startAnimation(mShowAnimation);
					targetView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
