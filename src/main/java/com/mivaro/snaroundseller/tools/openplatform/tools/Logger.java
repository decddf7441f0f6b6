/*
 * Writes error logs through android.util.Log, but only while the static logEnabled flag is true.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.util.Log;

/**
 * <p/>
 * 日志统一输出类
 *
 */
public final class Logger {


    /**
     * Defaults to false, so nothing is logged until some caller sets it.
     */
    public static boolean logEnabled;

    public static void startTrace() {
    }

    public static void stopTrace() {
    }

    public static void flushTrace() {
    }

    public static void logError(String tag, String message) {
        if (logEnabled) {
            Log.e(tag, message);
        }

    }

    public static void logException(String tag, Throwable throwable) {
        if (logEnabled) {
            // Concatenation with "" turns a null exception message into the text "null", so Log.e
            // always gets a string.
            String message = "" + throwable.getMessage();
            if (logEnabled) {
                Log.e(tag, message, throwable);
            }
        }

    }
}
