/*
 * Starts an 800 ms integer animation from the bar's current progress up to 140 and passes each
 * frame to the splash listener. Starting from 60, half of the 80-unit range lies past 100.
 */
package com.my.jigsaw.puzzle.addictive;

import android.animation.ValueAnimator;

class StartProgressAnimationRunnable implements Runnable {
  final UnityPlayerActivity activity;

  StartProgressAnimationRunnable(UnityPlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    int currentProgress = activity.progressbar.getProgress();
    ValueAnimator animator = ValueAnimator.ofInt(currentProgress, 140).setDuration(800);
    animator.addUpdateListener(new SplashProgressUpdateListener(this));
    animator.start();
  }
}
