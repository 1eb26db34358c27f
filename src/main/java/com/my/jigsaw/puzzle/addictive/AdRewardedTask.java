/*
 * Runnable that passes the placement of a rewarded-ad event to UnityAdBridge.onAdRewarded when
 * run; run does not read the stored application.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.adbridge.UnityAdBridge;

import b.b.a.a.AdRewardedEvent;

class AdRewardedTask implements Runnable {
    final MyApplication application;
    final AdRewardedEvent reward;
    AdRewardedTask(MyApplication app, AdRewardedEvent ev) {
        application = app;
        reward = ev;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(reward.placement);
    }
}
