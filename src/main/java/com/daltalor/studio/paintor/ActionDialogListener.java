/*
 * Dialog click handler that saves the canvas through the owning Paintor, whichever item was
 * clicked.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	ActionDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		paintor.saveCanvas();
	}
}
