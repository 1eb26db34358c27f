/*
 * Listener attached by AdManager.loadAdDirect. It forwards click, close, reward, native-ad loaded
 * and failure callbacks for one ad id to Unity. It clears the id from AdManager.loadedAdIds so
 * preloadAd can load it again. Click analytics are sent only while the player activity exists.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

final class SafeFirebaseAdListener implements b.b.a.e.c.b_2 {
    final int adId;

    SafeFirebaseAdListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void a(b.b.a.e.d.b_2 o) {
        UnityAdBridge.onAdClicked(this.adId);
        if (AdManager.getActivity() != null) {
            FirebaseAnalyticsHelper.getInstance(AdManager.getActivity()).sendAdClickEvent(adId);
        }
    }

    @Override
    public void b() {
        UnityAdBridge.onAdClosed(this.adId);
    }

    @Override
    public void c(b.b.a.e.d.b_2 o) {
        // Clears the id but, unlike the native-ad loaded callback below, sends nothing to Unity.
        AdManager.loadedAdIds.remove(this.adId);
    }

    @Override
    public void a() {
        UnityAdBridge.onAdRewarded(this.adId);
    }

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
