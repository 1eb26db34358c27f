/*
 * Forwards click, close, reward, load and failure callbacks for one ad id to Unity through
 * UnityAdBridge, and sends an analytics event on click. It removes the id from
 * AdManager.loadedAdIds in both loaded callbacks and the failure callback, so preloadAd can load
 * that id again.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

final class FirebaseAdListener implements b.b.a.e.c.b_2 {
    final int adId;

    FirebaseAdListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void a(b.b.a.e.d.b_2 o) {
        UnityAdBridge.onAdClicked(this.adId);
        FirebaseAnalyticsHelper.getInstance(AdManager.getActivity()).sendAdClickEvent(this.adId);
    }

    @Override
    public void b() {
        UnityAdBridge.onAdClosed(this.adId);
    }

    @Override
    public void c(b.b.a.e.d.b_2 o) {
        UnityAdBridge.onAdLoaded(this.adId);
        // If none of the removing callbacks fires, the id stays in the set and preloadAd keeps
        // skipping it.
        AdManager.loadedAdIds.remove(this.adId);
    }

    @Override
    public void a() {
        UnityAdBridge.onAdRewarded(this.adId);
    }

    /**
     * Callbacks left empty send nothing to Unity and leave loadedAdIds unchanged.
     */
    @Override
    public void c() {
    }

    @Override
    public void a(b.b.a.e.d.b_2 o, int i, JSONObject jsonObject) {
    }

    @Override
    public void b(b.b.a.e.d.b_2 o) {
    }

    @Override
    public void a(b.b.a.e.a.a_2 nativeAd) {
        UnityAdBridge.onAdLoaded(this.adId);
        AdManager.loadedAdIds.remove(this.adId);
    }

    @Override
    public void a(int errorCode, String sCode, String msg) {
    }

    @Override
    public void a(int errorCode) {
        UnityAdBridge.onAdFailure(this.adId);
        AdManager.loadedAdIds.remove(this.adId);
    }
}
