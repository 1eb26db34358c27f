/*
 * Writes a message at error level under a fixed tag; UnityAdBridge.logMsg posts it to the UI
 * thread.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import android.util.Log;

/********************* Logging ***********************/
final class LogRunnable implements Runnable {
    final String msg;
    LogRunnable(String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        Log.e("zf_bug", this.msg);
    }
}
