package com.my.jigsaw.puzzle.addictive;

class PlayerEventListener implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;
    PlayerEventListener(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
};
