/*
 * Runs MgBSS.process with the stored context on whatever thread executes it, which for RftReceiver
 * is a pool thread; the receiver reference is kept but not read here.
 */
package com.my.jigsaw.puzzle.addictive.receiver;

import android.content.Context;

import com.yz.base.ptoes.MgBSS;

class ReferrerRunnable implements Runnable {

    final RftReceiver receiver;
    final Context context;

    ReferrerRunnable(RftReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        MgBSS.process(context);
    }
}
