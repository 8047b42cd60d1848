/*
 * Rate button of the rate dialog: calls markRated but keeps Preface open, unlike
 * QuitAndRateListener.
 */
package com.daltalor.studio.preface;

import android.content.DialogInterface;

class RateListener implements DialogInterface.OnClickListener {

	final Preface owner;

	RateListener(Preface owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.markRated();
	}
}
