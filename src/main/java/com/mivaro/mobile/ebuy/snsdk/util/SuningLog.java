package com.mivaro.mobile.ebuy.snsdk.util;

import android.util.Log;

/**
 * Log helper of the components library. The tag is a String or the object whose class names the tag.
 */
public final class SuningLog {

    private SuningLog() {
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(Object tag, Throwable tr) {
        Log.e(tag(tag), tr.getMessage(), tr);
    }
}
