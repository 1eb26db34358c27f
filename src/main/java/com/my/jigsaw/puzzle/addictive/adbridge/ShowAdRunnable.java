/*
 * Runnable that calls AdManager.showAd for one id and discards its boolean result.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

final class ShowAdRunnable implements Runnable {
    final int adId;

    ShowAdRunnable(int id) {
        this.adId = id;
    }

    @Override
    public void run() {
        AdManager.showAd(adId);
    }
}
