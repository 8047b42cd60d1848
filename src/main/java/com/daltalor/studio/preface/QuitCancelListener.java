/*
 * Cancel button of the quit dialog; the dialog dismisses itself and Preface stays open.
 */
package com.daltalor.studio.preface;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {

	final Preface owner;

	QuitCancelListener(Preface owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
