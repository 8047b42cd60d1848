/*
 * Dialog click handler that cancels its dialog first and then finishes the owning Paintor
 * activity, in that order.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class CancelAndFinishDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	CancelAndFinishDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		paintor.finish();
	}
}
