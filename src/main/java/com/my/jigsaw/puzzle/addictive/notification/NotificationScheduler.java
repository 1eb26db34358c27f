/*
 * Decides when to post the instant wakeup notification and keeps the alarm that drives it. State
 * lives in shared preferences, namely a shown flag under showFlagKey, the last show time and the
 * time of the last probability roll, plus static flags on UserNotificationManager.
 * showWakeupNotification picks a wakeup or daily-challenge text, posts it through
 * NotificationBuilder, records the flag and time, and logs an analytics event. scheduleWakeupAlarm
 * re-arms AlarmHelper two minutes out once the notification has been shown, or earlier when the
 * player qualifies.
 */
package com.my.jigsaw.puzzle.addictive.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.R;
import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.my.jigsaw.puzzle.addictive.util.Utility;

import java.util.Random;

public class NotificationScheduler {
    public static String showFlagKey = "instwk_nty_show";
    /**
     * 1000 * 60 * 2 = 120000 ms, the delay used for every wakeup alarm set here.
     */
    public static long retryDelayMillis = 1000 * 60 * 2;

    /**
     * Cancels any pending wakeup alarm whatever wasShown returns.
     */
    public static void resetAlarm(Context context) {
        if (wasShown(context)) {
            AlarmHelper.cancelAlarm(context);
        } else {
            AlarmHelper.cancelAlarm(context);
        }
    }

    /**
     * True only when the game activity is not running, and more than six hours (21600000 ms) have
     * passed since the last show. A roll must also be due, meaning the static flag is unset or the
     * last roll was on another day, and a random float in [0,1) must fall below
     * sNextNotificationChance. The roll is recorded before comparing, so a failed roll blocks more
     * tries that day while the static flag stays set; e.g. chance 0.3 with roll 0.42 returns
     * false.
     */
    public static boolean shouldNotify(Context context) {
        MyApplication application = MyApplication.instance;
        long lastNotificationTime = SharedPrefs.getLong(application, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
        long currTime = System.currentTimeMillis();
        long sinceLastNotify = currTime - lastNotificationTime;
        if (!UnityPlayerActivity.mIsRunning && sinceLastNotify > 6 * 60 * 60 * 1000) {
            if (!UserNotificationManager.sCalculatedProbility || !Utility.isSameDay(SharedPrefs.getLong(context, "last_calc_probability"), currTime)) {
                UserNotificationManager.sCalculatedProbility = true;
                SharedPrefs.putLong(context, "last_calc_probability", currTime);
                float ramdomPercent = new Random().nextFloat();
                return ramdomPercent < UserNotificationManager.sNextNotificationChance;
            }
        }
        return false;
    }

    public static boolean wasShown(Context context) {
        return SharedPrefs.getBoolean(context, showFlagKey, false);
    }

    public static void markShown(Context context) {
        SharedPrefs.putBoolean(context, showFlagKey, true);
    }

    public static void showWakeupNotification(Context context) {
        // 11: plain wakeup, 12: daily challenge reminder
        int nType;
        String title, msg;

        // Type 11 when the no-coins condition holds or the boring condition does not; type 12 only
        // when the boring condition holds and no-coins does not.
        if (UserNotificationManager.shouldShowNoCoinsWakeNotifycation() || !UserNotificationManager.shouldShowBoringWakeNotifycation()) {
            nType = 11;
        } else {
            nType = 12;
        }
        title = context.getString(R.string.nt_instant_wakeup_title);
        msg = context.getString(R.string.nt_instant_wakeup_content);

        // A missing enable level reads as 0.
        int enableLevel = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
        SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
        String key = "notif_challenge_win_time";
        // The win time is read from the player prefs and multiplied by 1000 below, i.e. treated as
        // seconds for the day comparison.
        long winTimeSec = sp.getLong(key, System.currentTimeMillis());
        if (nType == 12) {
            // Challenge text replaces the generic instant text only when the last win was not
            // today and the player reached the enable level; otherwise type 12 still shows the
            // generic text.
            boolean isChallengeResultNotSeen = !Utility.isSameDay(System.currentTimeMillis(), winTimeSec * 1000);
            if (isChallengeResultNotSeen && (NotificationUtil.getMaxPassedLevel() >= enableLevel)) {
                // The index selects one of three challenge strings; any value outside 0-2 falls
                // back to the first.
                int type = NotificationUtil.getRandomIndex(3);
                title = NotificationBuilder.getDailyChallengeTitle(MyApplication.instance, type);
                msg = NotificationBuilder.getDailyChallengeContent(MyApplication.instance, type);
            }
        }

        // Type 11 posts as notification type 10 and type 12 as 11. NotificationBuilder uses this
        // number for the channel, analytics label and tap intent.
        int notificationId = nType == 11 ? 10 : 11;
        NotificationBuilder.showCustomNotification(context, notificationId, title, msg, true);

        Bundle bundle = new Bundle();
        int currCoins = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0);
        int level = UserNotificationManager.getCurrentLevel();
        bundle.putInt("coin", currCoins);
        bundle.putInt("level", level);
        String eventName = nType == 12 ? "Instant_daily_challange_notify_show" : "Instant_wakeup_notify_show";
        // The shown flag and show time written here make shouldNotify wait six hours and make
        // scheduleWakeupAlarm keep re-arming.
        markShown(context);
        SharedPrefs.putLong(MyApplication.instance, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
        FirebaseAnalyticsHelper.getInstance(context);
        FirebaseAnalyticsHelper.sendEvent(eventName, bundle);
    }

    /**
     * Once the notification has been shown, the alarm is always re-armed two minutes out. Before
     * that, it is armed only when the stored max passed level is at least 5 and either wake
     * condition holds; otherwise any existing alarm is left as it is.
     */
    public static void scheduleWakeupAlarm(Context context) {
        if (wasShown(context)) {
            AlarmHelper.cancelAlarm(context);
            AlarmHelper.scheduleAlarm(context, retryDelayMillis);
        } else {
            int maxPassedLevel = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
            if (maxPassedLevel >= 5) {
                if (UserNotificationManager.shouldShowNoCoinsWakeNotifycation() || UserNotificationManager.shouldShowBoringWakeNotifycation()) {
                    AlarmHelper.cancelAlarm(context);
                    AlarmHelper.scheduleAlarm(context, retryDelayMillis);
                }
            }
        }
    }

}
