package com.daltalor.util.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** SKELETON */
public class AdGridAdapter extends BaseAdapter {
	public AdGridAdapter(Activity a) { }
	public int getCount() { return 0; }
	public Object getItem(int i) { return null; }
	public long getItemId(int i) { return i; }
	public View getView(int i, View v, ViewGroup g) { return v; }
}
