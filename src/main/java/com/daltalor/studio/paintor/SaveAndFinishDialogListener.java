/*
 * Dialog click handler that has the Paintor prepare its canvas and then finishes the activity, in
 * that order.
 */
package com.daltalor.studio.paintor;

import android.content.DialogInterface;

class SaveAndFinishDialogListener implements DialogInterface.OnClickListener {

	final Paintor paintor;

	SaveAndFinishDialogListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onClick(DialogInterface dialog, int item) {
		paintor.prepareCanvas();
		paintor.finish();
	}

}
