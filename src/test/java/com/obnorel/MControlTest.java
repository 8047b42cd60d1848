/*
 * Tests that MControl.show wires a menu icon to hide and show a panel. The test builds a menu
 * image and two views with ids 1 to 3, calls show on them, and clicks the menu twice.
 */
package com.obnorel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltalor.studio.babydoojoy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MControlTest {

	@Test
	public void menuIconTogglesItsPanel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		ImageView menu = new ImageView(activity);
		menu.setId(1);
		View panel = new View(activity);
		panel.setId(2);
		View second = new View(activity);
		second.setId(3);
		root.addView(menu);
		root.addView(panel);
		root.addView(second);
		activity.setContentView(root);

		// The asserts fix the roles of the arguments. The first click hides view 2 and shows the
		// second drawable. The second click shows view 2 again and brings back the first drawable.
		// View 3 is gone after each click.
		MControl.show(activity, 1, R.drawable.menu_turnon_2, R.drawable.icon_thumbtack, 2, 3,
				android.R.anim.fade_in, android.R.anim.fade_out);

		menu.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(R.drawable.icon_thumbtack, shadowOf(menu.getDrawable()).getCreatedFromResId());

		menu.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(R.drawable.menu_turnon_2, shadowOf(menu.getDrawable()).getCreatedFromResId());
	}
}
