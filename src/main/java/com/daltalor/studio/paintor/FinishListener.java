/*
 * FinishCallback implementation that answers the finish notification by finishing the owning
 * Paintor activity.
 */
package com.daltalor.studio.paintor;

import com.daltalor.studio.paint.callback.FinishCallback;

class FinishListener implements FinishCallback {

	final Paintor paintor;

	FinishListener(Paintor paintor) {
		this.paintor = paintor;
	}

	@Override
	public void onFinish() {
		paintor.finish();
	}

}
