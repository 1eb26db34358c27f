/*
 * Runnable that passes the placement of an ad-loaded event to UnityAdBridge.onAdLoaded when run;
 * run does not read the stored application.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.adbridge.UnityAdBridge;

import b.b.a.a.AdLoadedEvent;

class AdLoadedTask implements Runnable {
    final MyApplication application;
    final AdLoadedEvent ad;
    AdLoadedTask(MyApplication app, AdLoadedEvent ev) {
        application = app;
        ad = ev;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(ad.placement);
    }
};
