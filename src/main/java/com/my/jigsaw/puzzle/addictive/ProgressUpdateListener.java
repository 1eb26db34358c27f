/*
 * Copies each value of an integer animation onto the activity's progress bar and its percent
 * label, with no capping, so a value such as 120 shows as "120%".
 */
package com.my.jigsaw.puzzle.addictive;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final UnityPlayerActivity activity;

  ProgressUpdateListener(UnityPlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // The animator has to be built from int values, or this cast throws.
    activity.progressbar.setProgress((Integer) animation.getAnimatedValue());
    activity.progressTxt.setText(String.valueOf(animation.getAnimatedValue()) + "%");
  }
}
