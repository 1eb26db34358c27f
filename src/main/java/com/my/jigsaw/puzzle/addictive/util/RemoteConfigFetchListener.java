package com.my.jigsaw.puzzle.addictive.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final RemoteConfigManager owner;
    final boolean activateOnSuccess;

    RemoteConfigFetchListener(RemoteConfigManager manager, boolean activate) {
        owner = manager;
        activateOnSuccess = activate;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful() && activateOnSuccess) {
            owner.remoteConfig.activateFetched();
        }
    }
}
