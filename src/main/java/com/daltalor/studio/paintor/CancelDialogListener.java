/*
 * Dialog click handler whose sole action is cancelling the dialog, with the clicked index not
 * consulted.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	CancelDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
	}
}
