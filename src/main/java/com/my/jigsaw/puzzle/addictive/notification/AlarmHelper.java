/*
 * Schedules and cancels one wake-up broadcast to AlarmReceiver through the system AlarmManager,
 * using wall-clock time that wakes the device. Both methods build the same PendingIntent: request
 * code 0, the same target class, no extras and flags 0. Because of that, cancelAlarm matches and
 * removes whatever scheduleAlarm registered.
 */
package com.my.jigsaw.puzzle.addictive.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmHelper {
    public static void scheduleAlarm(Context context, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Built identically in cancelAlarm; any change to the request code, intent or flags here
        // must be mirrored there or cancel stops matching.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        long now = System.currentTimeMillis();
        // Absolute wall-clock target, e.g. a delay of 120000 ms puts the alarm two minutes after
        // now.
        long target = now + delayMillis;
        // Uses the strongest timing call each OS level offers: inexact set before KitKat, setExact
        // from KitKat up to Marshmallow, and setExactAndAllowWhileIdle from Marshmallow on so it
        // can fire while the device idles.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, target, pendingIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, target, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, target, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(pendingIntent);
    }
}
