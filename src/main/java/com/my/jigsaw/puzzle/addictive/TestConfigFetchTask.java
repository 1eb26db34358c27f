/*
 * Fetches a test configuration through ConfigQueryService in the background. On result 1 it stores
 * the expiry, the fetch time in milliseconds, the config JSON and the user group in SharedPrefs,
 * then sends the config to the Unity object BridgeChecker. A group that differs from the stored
 * one is also reported to Firebase as grp_update with the old and new values. The static
 * mLoadingTestConfig flag is set while fetching and cleared at the end of completion.
 */
package com.my.jigsaw.puzzle.addictive;

import android.os.Bundle;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.service.ConfigQueryService;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import sdk.base.util.task.BackgroundTask;

final class TestConfigFetchTask extends BackgroundTask<Void, Void, org.json.JSONObject> {
    @Override
    protected org.json.JSONObject runInBackground(Void... voids) {
        if (MyApplication.instance == null) {
            return null;
        }
        // Set only after the instance check, so a missing application returns null without marking
        // the load as started.
        UnityPlayerActivity.mLoadingTestConfig = true;
        return new ConfigQueryService(MyApplication.instance).execute();
    }

    @Override
    protected void onComplete(org.json.JSONObject jsonObject) {
        if (MyApplication.instance == null) {
            return;
        }

        if (jsonObject != null) {
            try {
                // The opt getters return defaults instead of throwing. A missing result reads as
                // 0, and nothing is stored.
                int result = jsonObject.optInt("result");
                long expired = jsonObject.optLong("expired");
                String group = jsonObject.optString("group");
                org.json.JSONObject subObj = jsonObject.optJSONObject("config");

                if (result == 1) {
                    SharedPrefs.put(MyApplication.instance, "tst_cfg_exp_tim", expired);
                    SharedPrefs.put(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
                    SharedPrefs.put(MyApplication.instance, "tst_cfg", subObj.toString());
                    String oldGroup = SharedPrefs.get(MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(oldGroup, group)) {
                        if (MyApplication.instance != null) {
                            Bundle pd = new Bundle();
                            pd.putString("old_gp", oldGroup);
                            pd.putString("new_gp", group);
                            FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                            FirebaseAnalyticsHelper.sendEvent("grp_update", pd);
                        }
                    }
                    // Written after the comparison, so the next fetch compares against this group.
                    SharedPrefs.put(MyApplication.instance, "tst_cfg_grp", group);
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", subObj.toString());
                }
            } catch (Exception je) {}
        }

        // Not reached when MyApplication.instance is null at completion, because that case returns
        // earlier.
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
