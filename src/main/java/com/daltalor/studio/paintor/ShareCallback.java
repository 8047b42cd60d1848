/*
 * Hands a picture's Uri to other apps: onShare wraps it in a PNG send intent and starts the
 * chooser from the Paintor it was built with, titled by the share string.
 */
package com.daltalor.studio.paintor;

import android.content.Intent;
import android.net.Uri;

import com.daltalor.studio.babydoojoy.R;

/**
 * Opens the system's share chooser for the stored picture.
 */
class ShareCallback implements com.daltalor.studio.paint.callback.ShareCallback {

	final Paintor paintor;

	ShareCallback(Paintor paintor) {
		this.paintor = paintor;
	}

	@Override
	public void onShare(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		paintor.startActivity(Intent.createChooser(intent, paintor.getString(R.string.share)));
	}
}
