/*
 * Drives the splash progress bar from an animation that runs up to 140. The displayed value is
 * capped at 100, and once the raw value reaches 140 the splash sound is stopped, the view hidden
 * and its reference cleared.
 */
package com.my.jigsaw.puzzle.addictive;

import android.animation.ValueAnimator;
import android.view.View;

class SplashProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final StartProgressAnimationRunnable owner;

  SplashProgressUpdateListener(StartProgressAnimationRunnable owner) {
    this.owner = owner;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    int value = (Integer) animation.getAnimatedValue();
    int progress = value;
    if (progress > 100) {
      // Example: a raw value of 120 shows as "100%".
      progress = 100;
    }

    owner.activity.progressbar.setProgress(progress);
    owner.activity.progressTxt.setText(String.valueOf(progress) + "%");

    // The animation runs past 100 so the splash stays a moment at 100% before it is removed
    if (value >= 140) {
      if (owner.activity.spView != null) {
        owner.activity.stopSound();
        owner.activity.spView.setVisibility(View.GONE);
        // With spView cleared, the null check above stops any further update at 140 from running
        // this again.
        owner.activity.spView = null;
      }
    }
  }
}
