/*
 * Builds the broadcast that fires when a custom notification is dismissed, and handles it. The
 * notification type travels as an int extra. It is logged as a dismiss event, and the stored
 * next-notification chance is halved.
 */
package com.my.jigsaw.puzzle.addictive.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;

/**
 * Told when the player dismisses a custom notification: logs it and halves the next chance.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    static final String EXTRA_TYPE = "ntf_type";

    public static PendingIntent createPendingIntent(Context context, int type) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra(EXTRA_TYPE, type);
        // The type doubles as the request code, so each type gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes that intent's extras when the same type is asked for
        // again.
        return PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as type 0 and is logged as 0_custom.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        AnalyticsHelper.sendRealTimeEvents("ws_ntf", type + "_custom", "dismiss");
        // For example, a chance of 0.5 becomes 0.25, and the new value is written to prefs as
        // well.
        UserNotificationManager.setNotificationChance(UserNotificationManager.sNextNotificationChance / 2);
    }
}
