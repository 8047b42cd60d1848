/*
 * Turns a tap on a grid cell into the activity's edit-or-replay choice for that cell's picture
 * path.
 */
package com.daltalor.studio.gallery;

import android.view.View;
import android.widget.AdapterView;

class ThumbnailClickListener implements AdapterView.OnItemClickListener {

	final ThumbnailActivity activity;

	ThumbnailClickListener(ThumbnailActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.showActions((String) activity.adapter.getItem(position));
	}
}
