package com.my.jigsaw.puzzle.addictive.task;

import android.text.TextUtils;

import sdk.base.util.task.BackgroundTask;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.service.ConfigQueryService;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

final class ConfigQueryTask extends BackgroundTask<Void, Void, JSONObject> {

    ConfigQueryTask() {
    }

    @Override
    protected JSONObject runInBackground(Void... params) {
        MyApplication application = MyApplication.instance;
        if(null == application){
            return null;
        }
        return new ConfigQueryService(application).execute();
    }

    @Override
    protected void onComplete(JSONObject result) {
        MyApplication application = MyApplication.instance;
        if (null == application){
            return;
        }
        if (null != result) {
            try {
                int resultCode = result.optInt("result");
                long validTime = result.optLong("expired");
                String group = result.optString("group");
                JSONObject config = result.optJSONObject("config");

                if (1 == resultCode && null != config
                        && !TextUtils.isEmpty(config.toString())
                        && !TextUtils.isEmpty(group)) {
                    SharedPrefs.putLong(application, QueryConfigTask.KEY_TEST_CONFIG_EXPIRE_TIME, validTime);
                    SharedPrefs.putLong(application, QueryConfigTask.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                    SharedPrefs.putString(application, QueryConfigTask.KEY_TEST_CONFIG,
                            config.toString());
                    UnityPlayer.UnitySendMessage(
                            "GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate",
                            config.toString());
                }
            } catch (Exception e1) {
            }

        }
    }
}
