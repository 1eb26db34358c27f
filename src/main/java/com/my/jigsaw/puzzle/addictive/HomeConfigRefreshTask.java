/*
 * Fetches content unlock data with ContentUnlockRequest in the background. It stores the
 * response's data object on the activity as mHomeConfig and pushes the same string to the Unity
 * object BridgeChecker.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import sdk.base.util.task.BackgroundTask;

class HomeConfigRefreshTask extends BackgroundTask<Void, Void, org.json.JSONObject> {
    final UnityPlayerActivity activity;

    HomeConfigRefreshTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected org.json.JSONObject runInBackground(Void... voids) {
        return new ContentUnlockRequest(activity).execute();
    }

    @Override
    protected void onComplete(org.json.JSONObject jsonObject) {
        // Reset first, so the loading flag clears even when the response is null or lacks data.
        activity.mLoadingHomeConfig = false;
        super.onComplete(jsonObject);
        if (jsonObject != null) {
            try {
                // getJSONObject throws JSONException when data is missing or not an object. The
                // catch then leaves mHomeConfig unchanged and sends nothing to Unity.
                org.json.JSONObject serverData = jsonObject.getJSONObject("data");
                if (serverData != null) {
                    activity.mHomeConfig = serverData.toString();
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", serverData.toString());
                }
            } catch (org.json.JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
