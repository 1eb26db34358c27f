/*
 * Calls the activity's onHideSplash and discards any exception it throws, so the code that posted
 * this never sees one.
 */
package com.my.jigsaw.puzzle.addictive;

class HideSplashRunnable implements Runnable {
  final UnityPlayerActivity activity;

  HideSplashRunnable(UnityPlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    try {
      activity.onHideSplash();
    } catch (Exception e) {
    }
  }
}
