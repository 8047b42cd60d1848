/*
 * Quit button of the rate-or-quit dialog: finishes Preface without calling markRated, so rated
 * stays false.
 */
package com.daltalor.studio.preface;

import android.content.DialogInterface;

class QuitWithoutRateListener implements DialogInterface.OnClickListener {
	final Preface owner;

	QuitWithoutRateListener(Preface owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
