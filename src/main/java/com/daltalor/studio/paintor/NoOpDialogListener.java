/*
 * Dialog click handler whose click method has an empty body, so a click triggers no action here.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	NoOpDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		// do nothing
	}
}
