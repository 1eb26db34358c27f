/*
 * Typed getters and setters over the SharedPreferences file named after the package plus
 * .v2.playerprefs. Each call looks the file up again by name. Each put goes through apply, so
 * readers in this process see the value at once while the disk write happens later. The short get
 * and put overloads forward to the named typed methods.
 */
package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the player prefs file, the same file that Unity's PlayerPrefs write.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs",
                Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives null.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * A missing key gives 0.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Java picks the overload by the value's type: a long comes here, and a String goes to the
     * other put.
     */
    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }

    /**
     * If the key was stored with another type, SharedPreferences throws ClassCastException instead
     * of returning the default.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
