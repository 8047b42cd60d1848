/*
 * Dialog click handler that goes straight to the Paintor's new-canvas confirmation, with no save
 * before it.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	ReloadDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		paintor.confirmNewCanvas();
	}

}
