package com.my.jigsaw.puzzle.addictive;

import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.model.GipsConfig;
import com.my.jigsaw.puzzle.addictive.service.GipsConfigRequest;

import sdk.base.util.task.BackgroundTask;

class AppConfigFetchTask extends BackgroundTask<Void, Void, GipsConfig> {
    final UnityPlayerActivity activity;

    AppConfigFetchTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected GipsConfig runInBackground(Void... voids) {
        return new GipsConfigRequest(activity).fetch();
    }

    @Override
    protected void onComplete(GipsConfig gipsConfig) {
        super.onComplete(gipsConfig);
        // parse结果数据的内容
        if (gipsConfig != null) {
            try {
                // 解析应用配置
                if (!TextUtils.isEmpty(gipsConfig.getContent())) {
                    h.a.c.e_2 json = new h.a.c.e_2(gipsConfig.getContent());
                    activity.mLoadingConfig = false;
                    int result = json.c("result");
                    if (result == 1) {
                        json.e("expired"); // 缓存超时时间
                        h.a.c.e_2 config = json.d("config");
                        activity.mConfigString = config.toString();
                    }
                }
            } catch (h.a.c.c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
