/*
 * Calls initFbLoginBtn(null) on the activity held in the static
 * UnityPlayerActivity.sPlayerActivity each time it runs.
 */
package com.my.jigsaw.puzzle.addictive;

final class FacebookLoginRunnable implements Runnable {
  @Override public void run() {
    UnityPlayerActivity.sPlayerActivity.initFbLoginBtn(null);
  }
}
