package com.daltalor.studio.gallery;

import android.content.DialogInterface;

import com.daltalor.studio.paintor.Paintor;

/**
 * Item 0 (Edit) opens the painting for drawing, item 1 (Replay) plays its movie.
 */
class ThumbnailDialogListener implements DialogInterface.OnClickListener {

	final ThumbnailActivity activity;
	final String path;

	ThumbnailDialogListener(ThumbnailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public void onClick(DialogInterface dialog, int item) {
		activity.openPainting(item == 0 ? Paintor.editPaintAction : Paintor.moviePaintAction, path);
	}
}
