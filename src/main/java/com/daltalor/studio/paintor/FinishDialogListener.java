/*
 * Dialog click handler that finishes the owning Paintor activity without cancelling the dialog
 * first.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	FinishDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		paintor.finish();
	}
}
