/*
 * Dialog click handler that shows a toast naming the chosen color, then sets the Paintor's
 * background color from the clicked index.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

class BackgroundColorDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	private final CharSequence[] colorNames;

	BackgroundColorDialogListener(Paintor paintor, CharSequence[] colorNames) {
		this.paintor = paintor;
		this.colorNames = colorNames;
	}

	public void onClick(DialogInterface dialog, int item) {
		Toast.makeText(paintor.getApplicationContext(),
				colorNames[item] + " background will take effect from next painting", Toast.LENGTH_SHORT).show();
		// Index 0 selects white and index 1 black; any other index shows the toast and leaves the
		// background color as it was.
		switch (item) {
		case 0:
			paintor.backgroundColor = Color.WHITE;
			break;
		case 1:
			paintor.backgroundColor = Color.BLACK;
		}
	}

}
