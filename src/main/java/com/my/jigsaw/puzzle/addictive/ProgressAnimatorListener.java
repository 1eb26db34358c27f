/*
 * On each animation update, copies the animator's current Integer value into the activity's
 * progress bar and shows it with a percent sign, so 42 appears as 42%. The animated value must be
 * an Integer, or the cast throws.
 */
package com.my.jigsaw.puzzle.addictive;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;
    ProgressAnimatorListener(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.progressbar.setProgress((Integer) animation.getAnimatedValue());
        activity.progressTxt.setText((Integer) animation.getAnimatedValue() + "%");
    }
}
