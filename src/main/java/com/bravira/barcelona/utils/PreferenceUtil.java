/*
 * Reads and writes int values in one private preferences file. apply updates memory at once and
 * writes the file in the background, so a get right after a set already sees the new value.
 */
package com.bravira.barcelona.utils;

import android.content.Context;

public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "barcelona";

    public static int getPreference(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setPreference(Context context, String key, int value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
