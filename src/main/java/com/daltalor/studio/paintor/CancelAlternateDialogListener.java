/*
 * Dialog click handler that only cancels the dialog it belongs to, regardless of which item was
 * clicked.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class CancelAlternateDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	CancelAlternateDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
	}

}
