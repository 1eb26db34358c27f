/*
 * Fetches the user's test-group config for a pack, stage and level in the background, then applies
 * it on completion. When the application instance is absent, the background step returns null and
 * completion does nothing. A reply is applied only when its "result" is 1. In that case the
 * expiry, the fetch time, the config JSON and the group are saved to shared prefs, a "grp_update"
 * event is sent if the group changed, and Unity's "BridgeChecker" receives "OnUserGroupUpdate"
 * with the config.
 */
package com.my.jigsaw.puzzle.addictive;

import android.os.Bundle;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.service.FixedConfigQueryService;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import sdk.base.util.task.BackgroundTask;
import org.json.JSONObject;

final class UserGroupQueryTask extends BackgroundTask<Void, Void, JSONObject> {
  final int packId;
  final int stageId;
  final int levelId;

  UserGroupQueryTask(int packId, int stageId, int levelId) {
    this.packId = packId;
    this.stageId = stageId;
    this.levelId = levelId;
  }

  @Override protected JSONObject runInBackground(Void... params) {
    if (MyApplication.instance == null) {
      return null;
    } else {
      FixedConfigQueryService performer = new FixedConfigQueryService(MyApplication.instance);
      // The ids are sent as decimal strings; for example, pack 3, stage 12 and level 7 become "3",
      // "12" and "7".
      return performer.execute(String.valueOf(packId), String.valueOf(stageId), String.valueOf(levelId));
    }
  }

  @Override protected void onComplete(JSONObject config) {
    if (MyApplication.instance == null) {
      return;
    }
    if (config != null) {
      try {
        // All four fields are read before result is checked, so a reply that is missing any of
        // them ends in the catch and is dropped even when result is 1.
        int result = config.getInt("result");
        long expiredTime = config.getLong("expired");
        String group = config.getString("group");
        JSONObject test = config.getJSONObject("config");

        if (result == 1) {
          SharedPrefs.put(MyApplication.instance, "tst_cfg_exp_tim",
              expiredTime);
          // The local fetch time in milliseconds, stored beside the expiry the server gave.
          SharedPrefs.put(MyApplication.instance, "lst_tst_cfg_tim",
              System.currentTimeMillis());
          SharedPrefs.put(MyApplication.instance, "tst_cfg",
              test.toString());

          // Read before the group is overwritten below, so the comparison sees the previous value.
          String oldGroup = SharedPrefs.get(MyApplication.instance, "tst_cfg_grp");

          // TextUtils.equals is null-safe, so a missing old group compared with a new one counts
          // as a change.
          if (!TextUtils.equals(oldGroup, group)) {
            if (MyApplication.instance != null) {
              Bundle params = new Bundle();
              params.putString("old_gp", oldGroup);
              params.putString("new_gp", group);
              // The returned helper is not used; the call comes before the static sendEvent.
              FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
              FirebaseAnalyticsHelper.sendEvent("grp_update", params);
            }
          }

          SharedPrefs.put(MyApplication.instance, "tst_cfg_grp", group);

          UnityPlayer.UnitySendMessage("BridgeChecker",
              "OnUserGroupUpdate", test.toString());
        }
      } catch (Exception ignore) {
      }
    }
  }
}
