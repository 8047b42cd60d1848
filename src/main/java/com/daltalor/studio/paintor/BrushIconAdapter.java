/*
 * List adapter that serves a fixed table of brush entries, each pairing a preview drawable with a
 * numeric brush id. getItem returns the brush id rather than the entry, and getView stores that
 * same id as the row view's tag while showing the entry's icon, so a click handler can read the id
 * from either the adapter or the view. Row views are inflated from the brush icon layout only when
 * the list passes none back for reuse.
 */
package com.daltalor.studio.paintor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltalor.studio.babydoojoy.R;

public class BrushIconAdapter extends BaseAdapter {
	private String TAG = "BrushIconAdapter";
	/**
	 * Array order defines list positions, because position maps to entry by plain index;
	 * reordering changes which id each slot returns.
	 */
	public BrushItem[] brushes = { new BrushItem(this,
			R.drawable.brush_demo_neon, 53), new BrushItem(this,
			R.drawable.brush_demo_rainbow, 39), new BrushItem(this,
			R.drawable.brush_demo_sketchy, 272), new BrushItem(this,
			R.drawable.brush_demo_shape, 51), new BrushItem(this,
			R.drawable.brush_demo_necklace, 129), new BrushItem(this,
			R.drawable.brush_demo_circlechasis, 268), new BrushItem(this,
			R.drawable.brush_demo_crayon, 512), new BrushItem(this,
			R.drawable.brush_demo_pen, 81), new BrushItem(this,
			R.drawable.brush_demo_wetcolor, 608), new BrushItem(this,
			R.drawable.brush_demo_kidsgradient, 40), new BrushItem(this,
			R.drawable.brush_demo_emboss, 96), new BrushItem(this,
			R.drawable.brush_demo_labi, 784), new BrushItem(this,
			R.drawable.brush_demo_dryoil, 528), new BrushItem(this,
			R.drawable.brush_demo_starspray, 624), new BrushItem(this,
			R.drawable.brush_demo_circleflower, 262)};

	private void logEvent(String tag, String msg) {
		// logging disabled
	}

	/**
	 * Fetched once from the activity in the constructor and reused for every row view.
	 */
	LayoutInflater inflater;

	public BrushIconAdapter(Activity activity) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.brushes.length;
	}

	@Override
	public Object getItem(int offset) {
		return this.brushes[offset].brushId;
	}

	@Override
	public long getItemId(int offset) {
		return offset;
	}

	@Override
	public View getView(int offset, View view, ViewGroup group) {
		logEvent(this.TAG, "getView " + offset);
		if (view == null) {
			view = inflater.inflate(R.layout.brush_icon, null);
		}
		ImageView iconView = (ImageView) view
				.findViewById(R.id.menu_icon);
		// Every row view gets the same fixed id, so the id cannot tell rows apart; the tag set
		// next carries the brush id.
		view.setId(10000);
		view.setTag(this.getItem(offset));
		iconView.setImageResource(this.brushes[offset].iconRes);
		return view;
	}
}
