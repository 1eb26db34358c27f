/*
 * Stores the server timestamp in UnityPlayerActivity.serverTimestampInSec and sends the same value
 * as a string to the Unity object SyncData.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.task.TimeQueryTask.ResultCallback;
import com.unity3d.player.UnityPlayer;

final class ServerTimeSyncListener implements ResultCallback {
    @Override
    public void onResult(long serverTs) {
        UnityPlayerActivity.serverTimestampInSec = serverTs;
        UnityPlayer.UnitySendMessage("SyncData", "OnTimestampSynced", String.valueOf(serverTs));
    }
}
