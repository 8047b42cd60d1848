/*
 * Dialog click handler that runs the Paintor's quick save and then its new-canvas confirmation, in
 * that order.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class RefreshDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	RefreshDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		paintor.quickSave();
		paintor.confirmNewCanvas();
	}

}
