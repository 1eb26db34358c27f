/*
 * Keeps two values in prefs: a count of trigger events and a shown flag. recordTriggerEventTimes
 * raises the count. isRatingTriggered reads both values and sets the flag the first time it
 * answers yes.
 */
package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;

/**
 * Counts the game's rating trigger events; the rating prompt is due once, when the count reaches
 * RATING_TRIGGER_TIMES.
 */
public class RatingHelper {
    private static final String KEY_TRIGGER_TIMES = "rating_trigger_times";
    private static final String KEY_RATING_SHOWN = "rating_shown";
    private static final int RATING_TRIGGER_TIMES = 3;

    public static boolean isRatingTriggered(Context context) {
        if (SharedPrefs.getBoolean(context, KEY_RATING_SHOWN, false)) {
            return false;
        }
        if (SharedPrefs.getInt(context, KEY_TRIGGER_TIMES, 0) < RATING_TRIGGER_TIMES) {
            return false;
        }
        // Because the flag is set here, every later call returns false. For example, counts 0, 1
        // and 2 give false, and 3 gives true just once.
        SharedPrefs.putBoolean(context, KEY_RATING_SHOWN, true);
        return true;
    }

    public static void recordTriggerEventTimes(Context context) {
        SharedPrefs.putInt(context, KEY_TRIGGER_TIMES, SharedPrefs.getInt(context, KEY_TRIGGER_TIMES, 0) + 1);
    }
}
