/*
 * Static accessors for a named SharedPreferences file in private mode: each getter reads one typed
 * value with the caller's default, and edit hands back an editor that the caller must apply or
 * commit.
 */
package com.mivaro.openplatform.push.utils.processpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsAccess {
    public static String getString(Context context, String fileName, String key, String defaultValue) {
        // Android caches SharedPreferences per file name, so repeated lookups here share one
        // loaded instance within a process.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException rather than
        // returning the default.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String fileName, String key, long defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static SharedPreferences.Editor edit(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }

    public static float getFloat(Context context, String fileName, String key, float defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
