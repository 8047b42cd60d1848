/*
 * Menu click handler that reads the drawable resource id at the clicked position from the
 * Paintor's menu adapter and passes it to onMenuAction.
 */
package com.daltalor.studio.paintor;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final Paintor paintor;

	ItemClickListener(Paintor paintor) {
		this.paintor = paintor;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {

		Integer resId = (Integer) paintor.menuAdapter.getItem(position);
		paintor.onMenuAction(resId);
	}
}
