/*
 * Fills the gallery grid with one square cell per saved picture path, decoding each picture shrunk
 * to about the column width. The activity hands in a new path list through setPaintings, which
 * redraws the grid, and getItem gives back the path that a tap passes on.
 */
package com.daltalor.studio.gallery;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.util.LayoutUtils;

import java.util.ArrayList;

/**
 * Items are the paintings' picture paths; each cell shows the picture, square and a column wide.
 */
class ThumbnailAdapter extends BaseAdapter {

	final ThumbnailActivity activity;
	private ArrayList<String> paths = new ArrayList<String>();

	ThumbnailAdapter(ThumbnailActivity activity) {
		this.activity = activity;
	}

	void setPaintings(ArrayList<String> paths) {
		// The list is stored as given, not copied.
		this.paths = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The picture is decoded at about the column width. */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A cell is inflated and sized only when the grid has none to reuse.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.drawing_thumbnail, parent, false);
			view.setLayoutParams(new AbsListView.LayoutParams(LayoutUtils.columnWidth,
					LayoutUtils.columnWidth));
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the picture's size; e.g. 1024 wide in a 256 column gives sample size 4, and a
		// narrower picture gives 0, raised to 1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths.get(position), options);
		options.inSampleSize = Math.max(1, options.outWidth / LayoutUtils.columnWidth);
		options.inJustDecodeBounds = false;
		((ImageView) view).setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
		return view;
	}
}
