package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import sdk.base.util.task.BackgroundTask;

class HomeConfigRefreshTask extends BackgroundTask<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;

    HomeConfigRefreshTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected h.a.c.e_2 runInBackground(Void... voids) {
        return new ContentUnlockRequest(activity).fetch();
    }

    @Override
    protected void onComplete(h.a.c.e_2 jsonObject) {
        activity.mLoadingHomeConfig = false;
        super.onComplete(jsonObject);
        if (jsonObject != null) {
            try {
                h.a.c.e_2 serverData = jsonObject.d("data");
                if (serverData != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", serverData.toString());
                }
            } catch (h.a.c.c_2 jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
