/*
 * While the Paintor is in mode 2, reposts its auto-save task 20 seconds out; otherwise starts the
 * background task and schedules auto-save.
 */
package com.daltalor.studio.paintor;

class PollRunnable implements Runnable {

  final Paintor paintor;

  PollRunnable(Paintor paintor) {
    this.paintor = paintor;
  }

  @Override
  public void run() {
    if (this.paintor.mode == 2) {
      // check again later while in mode 2
      this.paintor.handler.postDelayed(this.paintor.autoSaveTask, 20000);
    } else {
      paintor.startBackgroundTask();
      paintor.scheduleAutoSave();
    }
  }
}
