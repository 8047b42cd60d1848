/*
 * Forwards taps on the ad grid to Preface, turning the tapped position into the adapter's Integer
 * item and launching that app icon.
 */
package com.daltalor.studio.preface;

import android.view.View;
import android.widget.AdapterView;

class AdItemClickListener implements AdapterView.OnItemClickListener {

	final Preface owner;
	
	AdItemClickListener(Preface owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Integer obj = (Integer) owner.adapter.getItem(position);
		owner.launchAppIcon(obj);
	}

}
