/*
 * Makes the activity's FAQ web view visible and loads one of two support pages, chosen by type 1
 * or 2; any other type shows the view with whatever page it already held.
 */
package com.my.jigsaw.puzzle.addictive;

import android.view.View;

final class FaqOpenRunnable implements Runnable {
  final int faqType;
  FaqOpenRunnable(int faqType) {
    this.faqType = faqType;
  }

  @Override public void run() {
    UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
    if (faqType == 1) {
      UnityPlayerActivity.sPlayerActivity.mFaqView.loadUrl(
          "http://www.puzzle-support.example/support/title");
    } else if (faqType == 2) {
      UnityPlayerActivity.sPlayerActivity.mFaqView.loadUrl(
          "http://www.puzzle-support.example/support/message");
    }
  }
}
