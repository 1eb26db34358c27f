package com.my.jigsaw.puzzle.addictive.task;

import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;

public class QueryConfigTask {

    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

    public static String getConfig() {
        return queryConfig(false);
    }

    public static String queryConfig(boolean queryOnNeed) {
        String testConfig = SharedPrefs.getString(MyApplication.instance,
                KEY_TEST_CONFIG);
        long lastQueryTime = SharedPrefs.getLong(MyApplication.instance,
                KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long configExpire = SharedPrefs.getLong(MyApplication.instance,
                KEY_TEST_CONFIG_EXPIRE_TIME);

        if (TextUtils.isEmpty(testConfig) || (queryOnNeed && (System.currentTimeMillis() - lastQueryTime > configExpire * 1000))) {
            ConfigQueryTask task = new ConfigQueryTask();
            task.start(new Void[0]);
        }

        return testConfig;
    }
}
