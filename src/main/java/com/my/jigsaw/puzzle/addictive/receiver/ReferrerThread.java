/*
 * A Thread that, once started, passes the context and referrer given at construction to
 * StatReporter.sendReferrer, on its own thread rather than the caller's.
 */
package com.my.jigsaw.puzzle.addictive.receiver;

import android.content.Context;

import com.my.jigsaw.puzzle.addictive.analytics.StatReporter;

/**
 * Sends the install referrer off the main thread.
 */
class ReferrerThread extends Thread {
    final RftReceiver receiver;
    final Context context;
    final String referrer;

    ReferrerThread(RftReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        this.context = context;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        StatReporter.sendReferrer(context, referrer);
    }
}
