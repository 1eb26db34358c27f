/*
 * Holds the pref keys that the notification code reads, plus two helpers. One reads the highest
 * passed level from prefs, which defaults to 0. The other picks a random index.
 */
package com.my.jigsaw.puzzle.addictive.notification;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;

import java.util.Random;

/**
 * Keys of the player prefs that Unity writes and the notifications read.
 */
public class NotificationUtil {
    public static final String PREF_KEY_COINS = "notif_coins";
    public static final String PREF_KEY_MAX_PASSED_LEVEL = "notif_max_passed_level";
    public static final String KEY_NOTIF_CHALLENGE_ENABLE_LEVEL = "notif_challenge_enable_level";
    public static final String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "notif_last_show_time";

    public static int getMaxPassedLevel() {
        return SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    public static int getRandomIndex(int count) {
        // Returns a value from 0 to count minus 1. The count must be positive, or nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(count);
    }
}
