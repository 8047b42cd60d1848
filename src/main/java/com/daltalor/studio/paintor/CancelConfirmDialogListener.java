/*
 * Dialog click handler that only cancels its dialog, whichever button or item triggered the click.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class CancelConfirmDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	CancelConfirmDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
	}
}
