/*
 * Runnable that passes the placement of an ad-closed event to UnityAdBridge.onAdClosed when run;
 * run does not read the stored application.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.adbridge.UnityAdBridge;

import b.b.a.a.AdClosedEvent;

class AdClosedTask implements Runnable {
    final MyApplication application;
    final AdClosedEvent ad;
    AdClosedTask(MyApplication app, AdClosedEvent ev) {
        application = app;
        ad = ev;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(ad.placement);
    }
};
