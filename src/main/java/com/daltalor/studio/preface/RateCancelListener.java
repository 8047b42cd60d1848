/*
 * Cancel button of the rate dialog; rated is left unchanged and the dialog dismisses itself.
 */
package com.daltalor.studio.preface;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnClickListener {

	final Preface owner;

	RateCancelListener(Preface owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
