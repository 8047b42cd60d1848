/*
 * Quit-and-rate button of the quit dialog: calls markRated, then finishes Preface, whose onStop
 * saves the flag.
 */
package com.daltalor.studio.preface;

import android.content.DialogInterface;

class QuitAndRateListener implements DialogInterface.OnClickListener {

	final Preface owner;

	QuitAndRateListener(Preface owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.markRated();
		owner.finish();

	}
}
