/*
 * Level-filtered logging helper shared by the statistics code. A message passes when the set level
 * is at or below its own level, using the android.util.Log constants, and it is formatted as
 * "[tag]:msg ". error and errorWithThrowable then write it under the tag Statistics_SA, the latter
 * with the stack trace.
 */
package com.mivaro.sastatistics.tools;

import android.util.Log;

public final class StatisticsLog {
    /**
     * Starts at WARN, so before setLevel only warn and error calls pass the filter.
     */
    private static int level = Log.WARN;

    public static void setLevel(int lvl) {
        level = lvl;
    }

    /**
     * E.g. level DEBUG (3) lets info (4) through but not verbose (2); level ERROR (6) passes only
     * the error methods.
     */
    private static boolean isLoggable(int log) {
        return level <= log;
    }

    private static String format(String tag, String msg) {
        return String.format("[%s]:%s ", tag, msg);
    }

    // Only the error levels reach the system log; the other levels just format the message.
    public static void verbose(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            format(tag, msg);
        }
    }

    public static void trace(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            format(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            format(tag, msg);
        }
    }

    public static void debugLog(String tag, String msg){
        if (isLoggable(Log.DEBUG)) {
            format(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            format(tag, msg);
        }
    }

    public static void infoLog(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            format(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            format(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            String out = format(tag, msg);
            Log.e("Statistics_SA", out);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            String out = format(tag, msg);
            Log.e("Statistics_SA", out, throwable);
        }
    }
}
