/*
 * Runnable that only writes one informational log line under the Paintor's log tag when run.
 */
package com.daltalor.studio.paintor;

import android.util.Log;

class AdsDaemonRunnable implements Runnable {

  final Paintor paintor;

  AdsDaemonRunnable(Paintor paintor) {
    this.paintor = paintor;
  }

  public void run() {
    Log.i(paintor.logTag, "Ads daemon");
  }

}
