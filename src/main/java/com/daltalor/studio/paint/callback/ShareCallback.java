package com.daltalor.studio.paint.callback;

import android.net.Uri;

/**
 * Handed the stored picture's Uri, to share it.
 */
public interface ShareCallback {

	void onShare(Uri uri);
}
