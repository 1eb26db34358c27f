package com.my.jigsaw.puzzle.addictive;

import com.unity3d.player.UnityPlayer;

import sdk.base.ads.events.InterstitialCloseEvent;

class InterstitialCloseTask implements Runnable {
    final MyApplication application;
    final InterstitialCloseEvent event;
    InterstitialCloseTask(MyApplication app, InterstitialCloseEvent ev) {
        application = app;
        event = ev;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("PaymentController",
                "OnInterstitialAdClose", "" + event.placement);
    }
}
