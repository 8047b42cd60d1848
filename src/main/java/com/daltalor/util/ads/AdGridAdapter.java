package com.daltalor.util.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltalor.util.LayoutIds;
import com.daltalor.util.ViewIds;

/**
 * Grid of the maker's other apps. Each item is the Integer drawable id of an app's icon, in
 * AppAds' order, which AppAds takes to name and launch that app.
 */
public class AdGridAdapter extends BaseAdapter {

	private final Activity activity;

	public AdGridAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return AppAds.ICON_IDS.length;
	}

	@Override
	public Object getItem(int position) {
		return AppAds.ICON_IDS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		// Inflates only when no recycled view is offered.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(LayoutIds.app_ads_icon, group, false);
		}
		ImageView icon = (ImageView) view.findViewById(ViewIds.app_ads_icon);
		icon.setImageResource(AppAds.ICON_IDS[position]);
		return view;
	}
}
