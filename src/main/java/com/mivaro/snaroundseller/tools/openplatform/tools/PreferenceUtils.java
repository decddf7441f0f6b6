/*
 * Stateless wrappers that open the named preferences file in private mode on every call. Reads
 * fall back to a default and writes go through apply.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.content.Context;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        // defValue is returned only when the key is absent.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the value but a failed write is not reported.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * false when the key was never written.
     */
    public static boolean getBoolean(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
