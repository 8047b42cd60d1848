/*
 * Runnable that logs one informational line under the Paintor's log tag and swallows any exception
 * the logging throws.
 */
package com.daltalor.studio.paintor;

import android.util.Log;

class BackgroundRunnable implements Runnable {

  final Paintor paintor;

  BackgroundRunnable(Paintor paintor) {
    this.paintor = paintor;
  }

  public void run() {
    try {
      Log.i(paintor.logTag, "save recovery");
    } catch (Exception e) {
      // ignored
    }
  }
}
