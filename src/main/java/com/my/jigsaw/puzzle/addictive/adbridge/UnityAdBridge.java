/*
 * Connects the Unity game to native ads in both directions. The on* methods send a message to the
 * Unity object named AdBridge, with the ad id as a decimal string. The query and command methods
 * call into AdManager. Queries run on the caller's thread, while loadAd, showAd and logMsg are
 * posted to the UI thread wrapped in SafeRunnable, so they return at once and report nothing back.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import android.app.Activity;

import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {
    public static void logMsg(final String msg) {
        runSafelyOnUiThread(new LogRunnable(msg));
    }

    public static void onAdLoaded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adId));
    }

    public static void onAdFailure(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adId));
    }

    public static void onAdRewarded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adId));
    }

    public static void onAdClicked(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adId));
    }

    public static void onAdClosed(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adId));
    }

    public static void onBannerImpression(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerImpression", String.valueOf(adId));
    }

    public static void onBannerLoaded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerLoaded", String.valueOf(adId));
    }

    public static boolean isAdLoaded(int id) {
        return AdManager.isAdLoaded(id);
    }

    public static boolean isAdLoadedWhenShow(int id) {
        return AdManager.isAdLoadedWhenShow(id);
    }

    public static boolean isShowLoading(int id) {
        return AdManager.isShowLoading(id);
    }

    public static boolean isLoadAdOnVideoClose(int id) {
        return AdManager.isLoadAdOnVideoClose(id);
    }

    public static void loadAd(final int id) {
        runSafelyOnUiThread(new LoadAdRunnable(id));
    }

    public static void showAd(final int id) {
        runSafelyOnUiThread(new ShowAdRunnable(id));
    }

    /**
     * When there is no player activity the runnable is dropped without running, so a loadAd or
     * showAd issued then has no effect.
     */
    private static void runSafelyOnUiThread(Runnable r) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(r));
    }
}
