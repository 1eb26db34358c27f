/*
 * Runs one sync pass of online logs, referrer stats, reach analytics and remote config, from an
 * IntentService intent or from SyncServiceJbS through runSync. Online log upload is throttled to
 * once per ten minutes, with the last time kept in the block preferences. The referrer report,
 * reach analytics and config steps run on every call.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import base.sdk.core.online.OnlineLogSender;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.StatReporter;
import com.my.jigsaw.puzzle.addictive.util.RemoteConfigManager;

public class SyncService extends IntentService {
    public SyncService() {
        super("SyncService");
    }

    public static void syncOnlineLog(Context context) {
        SharedPreferences blockPrefs = context.getSharedPreferences("block", Context.MODE_PRIVATE);
        long lastOnlineLogTimeMillis = blockPrefs.getLong("ONLINE_LOG_LAST_TIME", 0L);
        // 10 * 60 * 1000 = 600000 ms; a missing timestamp reads as 0, so the first call always
        // sends.
        if (System.currentTimeMillis() - lastOnlineLogTimeMillis > 10 * 60 * 1000) {
            // Written before sending, so a send that fails still waits ten minutes before the next
            // try.
            blockPrefs.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            OnlineLogSender.send(context, new AnalyticsCompleteListener(context));
        }
        StatReporter.sendReferrer(context, null);
    }

    public static void runSync(Context context) {
        syncOnlineLog(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();

        // Activation runs before the new fetch starts.
        RemoteConfigManager.getInstance().activateFetched();
        RemoteConfigManager.getInstance().fetchConfig(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        runSync(this);
    }
}
