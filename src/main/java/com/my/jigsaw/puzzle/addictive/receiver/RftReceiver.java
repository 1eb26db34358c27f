/*
 * Handles the install-referrer broadcast once per process. Other actions and repeats are ignored,
 * and an empty referrer ends handling. Otherwise it starts a ReferrerThread with the referrer,
 * backs the string up in default shared preferences under INSTALL_REFERRER_BACKUP, and submits
 * ReferrerRunnable to a new thread pool.
 */
package com.my.jigsaw.puzzle.addictive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RftReceiver extends BroadcastReceiver {
    private Handler handler = new Handler();

    public static boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            if (handled) return;
            // Set before the empty check, so a first broadcast with no referrer still blocks later
            // ones in this process.
            handled = true;
            final String referrer = intent.getStringExtra("referrer");
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            new ReferrerThread(this, context, referrer).start();

            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("INSTALL_REFERRER_BACKUP", referrer).apply();
            startReferrerTask(context);
        }
    }

    private void startReferrerTask(Context context) {
        // A new pool is made on each call; onReceive reaches here at most once per process.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new ReferrerRunnable(this, context));
    }
}
