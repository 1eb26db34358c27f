package com.my.jigsaw.puzzle.addictive.notification;

import android.content.SharedPreferences;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.my.jigsaw.puzzle.addictive.util.Utility;

/**
 * Rules for the wake-up reminders, read from the player prefs that Unity writes. The chance of the
 * next notification is kept in prefs: a launch from a wake-up notification raises it to 1, a
 * dismissed notification halves it.
 */
public class UserNotificationManager {
    static final String KEY_NOTIFICATION_CHANCE = "notif_chance";
    static final float DEFAULT_NOTIFICATION_CHANCE = 0.5f;

    public static boolean sCalculatedProbility = false;
    public static float sNextNotificationChance = DEFAULT_NOTIFICATION_CHANCE;

    public static void Init() {
        sCalculatedProbility = false;
        // Reloads the stored chance, 0.5 when none is stored, and clears the calculated flag.
        sNextNotificationChance = MyApplication.instance.getPlayerPrefs()
                .getFloat(KEY_NOTIFICATION_CHANCE, DEFAULT_NOTIFICATION_CHANCE);
    }

    static void setNotificationChance(float chance) {
        sNextNotificationChance = chance;
        // Memory and prefs change together; apply writes the file in the background.
        MyApplication.instance.getPlayerPrefs().edit().putFloat(KEY_NOTIFICATION_CHANCE, chance).apply();
    }

    public static int getCurrentLevel() {
        return SharedPrefs.getInt(MyApplication.instance, "notif_cur_level", 0);
    }

    public static void launchFromNotification(int notifyId) {
        // Only ids 10 and 11 raise the chance; any other id leaves it unchanged.
        if (notifyId == 10 || notifyId == 11) {
            setNotificationChance(1f);
        }
    }

    /** Due when the player has run out of coins. */
    public static boolean shouldShowNoCoinsWakeNotifycation() {
        // A missing coin count reads as 0, which counts as out of coins.
        return SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0) <= 0;
    }

    /** Due while today's daily challenge is not won (the win time is kept in seconds). */
    public static boolean shouldShowBoringWakeNotifycation() {
        SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
        long winTimeSec = sp.getLong("notif_challenge_win_time", System.currentTimeMillis());
        // The stored win time is in seconds; times 1000 makes it milliseconds for the day check.
        return !Utility.isSameDay(System.currentTimeMillis(), winTimeSec * 1000);
    }
}
