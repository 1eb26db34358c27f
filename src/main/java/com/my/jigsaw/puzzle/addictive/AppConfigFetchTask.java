/*
 * Fetches a cached configuration through CachedConfigRequest in the background. On completion it
 * clears the activity's loading flag. When the content parses as JSON with result 1, it stores the
 * config object on the activity as a string.
 */
package com.my.jigsaw.puzzle.addictive;

import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.model.CachedConfig;
import com.my.jigsaw.puzzle.addictive.service.CachedConfigRequest;

import sdk.base.util.task.BackgroundTask;

class AppConfigFetchTask extends BackgroundTask<Void, Void, CachedConfig> {
    final UnityPlayerActivity activity;

    AppConfigFetchTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected CachedConfig runInBackground(Void... voids) {
        return new CachedConfigRequest(activity).execute();
    }

    @Override
    protected void onComplete(CachedConfig gipsConfig) {
        // The flag is cleared before any parsing, so a null or malformed result still ends the
        // loading state.
        activity.mLoadingConfig = false;
        super.onComplete(gipsConfig);
        // parse结果数据的内容
        if (gipsConfig != null) {
            try {
                // 解析应用配置
                if (!TextUtils.isEmpty(gipsConfig.getContent())) {
                    org.json.JSONObject json = new org.json.JSONObject(gipsConfig.getContent());
                    int result = json.getInt("result");
                    if (result == 1) {
                        // getLong throws JSONException if expired is missing or not numeric. Such
                        // a response never reaches the config step, and mConfigString keeps its
                        // earlier value.
                        json.getLong("expired"); // 缓存超时时间
                        org.json.JSONObject config = json.getJSONObject("config");
                        activity.mConfigString = config.toString();
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
