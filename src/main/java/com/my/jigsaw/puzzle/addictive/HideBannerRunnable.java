/*
 * Hides the banner container and clears isShowBanner, so later ad-load callbacks keep the banner
 * hidden.
 */
package com.my.jigsaw.puzzle.addictive;

import android.view.View;

final class HideBannerRunnable implements Runnable {
  @Override public void run() {
    UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
    UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
  }
}
