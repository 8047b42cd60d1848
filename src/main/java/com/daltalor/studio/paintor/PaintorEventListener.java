/*
 * Ads callback that forwards each hide or show notification straight to the matching method on the
 * owning Paintor.
 */
package com.daltalor.studio.paintor;

import com.daltalor.studio.ads.PaintorCallback;

class PaintorEventListener implements PaintorCallback {

  final Paintor paintor;

  PaintorEventListener(Paintor paintor) {
    this.paintor = paintor;
  }

  @Override
  public void onHideAds() {
    paintor.hideAds();
  }

  @Override
  public void onShowAds() {
    paintor.showAds();
  }
}
