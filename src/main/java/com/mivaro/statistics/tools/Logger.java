/*
 * Writes SDK log lines to android Log, dropping every level but error while isDebug is false; the
 * log, trace and logException aliases forward to debug, verbose and error.
 */
package com.mivaro.statistics.tools;

import android.util.Log;

/**
 * Log output of the statistics SDK. Everything but errors is written only while enabled
 * (StatisticsService.setDebug).
 */
public class Logger {
    /**
     * Default tag for the overloads that take none.
     */
    private static final String TAG = "Cloudytrace";
    /**
     * Shared by all callers and switched by StatisticsService.setDebug; each call reads it, so a
     * change takes effect at once.
     */
    public static boolean isDebug = false;

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Throwables go to error level, so they are written even with debugging off.
     */
    public static void log(Throwable e) {
        logException(e);
    }

    public static void log(String tag, Throwable e) {
        logException(tag, e);
    }

    public static void trace(String msg) {
        verbose(msg);
    }

    public static void verbose(String msg) {
        if (isDebug) {
            // String.valueOf writes a null message as the text null.
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, Throwable e) {
        if (isDebug) {
            // Logs the throwable's stack trace with an empty message.
            Log.i(tag, "", e);
        }
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    /**
     * Error output ignores isDebug and is always written.
     */
    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logException(String tag, Throwable e) {
        error(tag, e);
    }
}
