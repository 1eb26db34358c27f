/*
 * Reacts to events from the activity's banner ad. A successful load shows the banner container and
 * its backdrop and reports the load to the Unity ad bridge. A failed load hides both and sends
 * "HideBanner" to Unity's "PaymentController". Both paths act only while the shared activity
 * instance exists, has a banner container and still has isShowBanner set, so a callback that
 * arrives after the banner was hidden changes nothing. An impression is reported to the bridge,
 * and every other event only calls the base class.
 */
package com.my.jigsaw.puzzle.addictive;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.my.jigsaw.puzzle.addictive.adbridge.UnityAdBridge;
import com.unity3d.player.UnityPlayer;

class BannerAdListener extends AdListener {
  /**
   * The runnable that created this listener; its activity supplies the backdrop view that is shown
   * or hidden together with the container.
   */
  final BannerLoadRunnable loader;

  BannerAdListener(BannerLoadRunnable loader) {
    this.loader = loader;
  }

  @Override
  public void onAdClicked() {
    super.onAdClicked();
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);

    if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.mBannerContainer != null && UnityPlayerActivity.sPlayerActivity.isShowBanner) {
      UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
      // Clearing the flag here means later failures, and any later successful load, skip their
      // blocks while it stays false.
      UnityPlayerActivity.sPlayerActivity.isShowBanner = false;

      UnityPlayer.UnitySendMessage("PaymentController", "HideBanner", "");
      loader.activity.mBannerBg.setVisibility(View.GONE);
      Log.e("zf_bug", "banner onAdFailedToLoad 222 ");
    }
  }

  @Override
  public void onAdImpression() {
    super.onAdImpression();
    // Reported even when the banner was hidden in the meantime, because no isShowBanner check is
    // made here.
    UnityAdBridge.onBannerImpression(0);
  }

  @Override
  public void onAdLeftApplication() {
    super.onAdLeftApplication();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.mBannerContainer != null && UnityPlayerActivity.sPlayerActivity.isShowBanner) {
      UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.VISIBLE);
      UnityAdBridge.onBannerLoaded(0);
      loader.activity.mBannerBg.setVisibility(View.VISIBLE);
      Log.e("zf_bug", "banner onAdLoaded 111 ");
    }
  }

  @Override
  public void onAdOpened() {
    super.onAdOpened();
  }
}
