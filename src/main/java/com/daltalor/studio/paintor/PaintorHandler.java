/*
 * Paintor message handler: what 238 sets playback progress from arg1, what 255 resets playback
 * state to 0 on the UI thread, and others are ignored.
 */
package com.daltalor.studio.paintor;

import android.os.Handler;
import android.os.Message;

class PaintorHandler extends Handler {

  final Paintor paintor;

  PaintorHandler(Paintor paintor) {
    this.paintor = paintor;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 238) {
      int progress = msg.arg1;
      this.paintor.setPlaybackProgress(progress);
    } else if (msg.what == 255) {
      this.paintor.runOnUiThread(new DelayedPaintorRunnable(this));
    }
  }
}
