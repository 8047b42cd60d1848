/*
 * Runnable that sets the playback state of the handler's Paintor to 0 when run.
 */
package com.daltalor.studio.paintor;

class DelayedPaintorRunnable implements Runnable {

  final PaintorHandler handler;

  DelayedPaintorRunnable(PaintorHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    this.handler.paintor.setPlaybackState(0);
  }
}
