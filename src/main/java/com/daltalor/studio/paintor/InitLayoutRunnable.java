/*
 * Startup task that waits until the canvas view has a nonzero width and height, then resizes the
 * painting to them and afterwards handles the launch intent.
 */
package com.daltalor.studio.paintor;

class InitLayoutRunnable implements Runnable {

  final Paintor paintor;

  InitLayoutRunnable(Paintor paintor) {
    this.paintor = paintor;
  }

  public void run() {
    int initWidth = paintor.canvasView.getWidth();
    int initHeight = paintor.canvasView.getHeight();

    if (initWidth != 0 && initHeight != 0) {
      paintor.resizePainting(initWidth, initHeight);
      paintor.handleIntent();
    } else {
      // view has no size yet, try again later
      paintor.handler.postDelayed(paintor.startupTask, 500);
    }
  }
}
