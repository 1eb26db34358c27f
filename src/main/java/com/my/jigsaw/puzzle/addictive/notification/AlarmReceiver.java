package com.my.jigsaw.puzzle.addictive.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;

/**
 * The wake-up alarm: shows the notification when it is due, marks the background wake, and arms
 * the alarm again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotificationScheduler.shouldNotify(context)) {
            NotificationScheduler.showWakeupNotification(context);
            // Set only when a notification was shown.
            UnityPlayerActivity.mWakeUpBackground = true;
        }
        // Re-armed on every wake, whether a notification was shown or not.
        NotificationScheduler.scheduleWakeupAlarm(context);
    }
}
