/*
 * FbInfoCallback whose onSuccess and onFailure both do nothing, so handing it to a call discards
 * that call's outcome.
 */
package com.my.jigsaw.puzzle.addictive;

class EmptyFbInfoCallback implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;
    EmptyFbInfoCallback(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
};
