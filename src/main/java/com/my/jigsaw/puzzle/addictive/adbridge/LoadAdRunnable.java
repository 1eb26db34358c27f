/*
 * Runnable that calls AdManager.loadAd for one id; UnityAdBridge.loadAd posts it to the UI thread.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

final class LoadAdRunnable implements Runnable {
    final int adId;

    LoadAdRunnable(int id) {
        this.adId = id;
    }

    @Override
    public void run() {
        AdManager.loadAd(adId);
    }
}
