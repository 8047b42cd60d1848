/*
 * Yes button of the plain quit dialog, shown once rated: finishes Preface, whose onStop still
 * saves the flag.
 */
package com.daltalor.studio.preface;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	final Preface owner;
	
	QuitConfirmListener(Preface owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
	
}
