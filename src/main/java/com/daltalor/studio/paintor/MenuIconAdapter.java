/*
 * List adapter over a fixed array of menu icon drawables, where each item's value is its drawable
 * resource id and its item id is its position. getView inflates the menu icon layout only when no
 * view is passed in for reuse, then sets the icon for that position, using the Paintor activity as
 * the source of the inflater service.
 */
package com.daltalor.studio.paintor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltalor.studio.babydoojoy.R;

public class MenuIconAdapter extends BaseAdapter {

	private String TAG = "MenuIconAdapter";

	Paintor paintor;

	public MenuIconAdapter(Paintor paintor) {
		super();
		this.paintor = paintor;
	}

	private void logEvent(String tag, String msg) {
		// logging disabled
	}

	/**
	 * Array order sets menu positions, and the menu click handler passes these resource ids to the
	 * Paintor's menu action, so they also serve as action keys.
	 */
	public int[] iconResIds = {
			R.drawable.paint_icon_new_canvas,
			R.drawable.paint_icon_brush_style,
			R.drawable.paint_icon_eraser,
			R.drawable.paint_icon_undo_stroker,
			R.drawable.paint_icon_redo_stroker,
			R.drawable.paint_icon_movie_replay,
			R.drawable.paint_icon_disk,
	};

	@Override
	public int getCount() {
		return this.iconResIds.length;
	}

	@Override
	public Object getItem(int offset) {
		return this.iconResIds[offset];
	}

	@Override
	public long getItemId(int offset) {
		return offset;
	}

	@Override
	public View getView(int offset, View view, ViewGroup group) {
		logEvent(TAG, "getView " + offset);
		LayoutInflater inflater = (LayoutInflater) paintor
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = inflater.inflate(R.layout.menu_icon, null);
		}
		ImageView iconView = (ImageView) view
				.findViewById(R.id.menu_icon);
		iconView.setImageResource(this.iconResIds[offset]);
		return view;
	}

}
