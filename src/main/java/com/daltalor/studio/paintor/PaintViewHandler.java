/*
 * Handler bound to a PaintView whose handleMessage ignores every message it receives.
 */
package com.daltalor.studio.paintor;

import android.os.Handler;
import android.os.Message;

class PaintViewHandler extends Handler {

  final PaintView view;

  PaintViewHandler(PaintView view) {
    super();
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
  }
}
