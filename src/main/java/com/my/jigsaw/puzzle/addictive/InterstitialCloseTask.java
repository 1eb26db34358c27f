/*
 * Runnable that tells the Unity object PaymentController an interstitial ad closed. It passes the
 * event's placement, turned into a string by concatenation with an empty string.
 */
package com.my.jigsaw.puzzle.addictive;

import com.unity3d.player.UnityPlayer;

import b.b.a.a.AdRewardEvent;

class InterstitialCloseTask implements Runnable {
    final MyApplication application;
    final AdRewardEvent event;
    InterstitialCloseTask(MyApplication app, AdRewardEvent ev) {
        application = app;
        event = ev;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("PaymentController",
                "OnInterstitialAdClose", "" + event.placement);
    }
}
