/*
 * Asks the shared activity instance to fetch its home content.
 */
package com.my.jigsaw.puzzle.addictive;

final class HomeContentRunnable implements Runnable {
  @Override public void run() {
    UnityPlayerActivity.sPlayerActivity.getHomeContent();
  }
}
