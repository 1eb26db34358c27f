package com.my.jigsaw.puzzle.addictive.util;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.my.jigsaw.puzzle.addictive.R;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;
    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        if(null == instance) {
            instance = new RemoteConfigManager();
            instance.configure();
        }
        return instance;
    }

    private void configure() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static int getValueByKey(String key, int defaultValue) {
        FirebaseRemoteConfig config = getInstance().remoteConfig;
        return TextUtils.isEmpty(config.getString(key)) ? defaultValue : (int) config.getLong(key);
    }

    public static boolean isUserBehaviorLogEnable() {
        return getValueByKey("user_behavior_log", 0) == 1;
    }

    public static boolean isADWCheckLogEnable() {
        return getValueByKey("adw_check_log", 0) == 1;
    }

    public boolean activateFetched() {
        return remoteConfig.activateFetched();
    }

    public void fetchConfig(boolean activateOnSuccess) {
        long cacheExpiration = 3600;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(
                        new RemoteConfigFetchListener(this, activateOnSuccess));
    }
}
