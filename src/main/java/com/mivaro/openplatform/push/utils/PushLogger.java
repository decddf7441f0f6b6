/*
 * Gates every log call on the public enabled flag, which is false by default. When enabled,
 * logError writes to Android's error log, while the other two methods resolve a tag and write
 * nothing.
 */
package com.mivaro.openplatform.push.utils;

import android.util.Log;

/**
 * 日志打印工具类
 * 
 */
public final class PushLogger {

    public static boolean enabled = false;

    public static void logVerbose(Object context, String message) {
        if (enabled && message != null) {
            // only the tag is resolved, nothing is written
            tagOf(context);
        }
    }

    public static void logDebug(Object context, String message) {
        if (enabled && message != null) {
            // only the tag is resolved, nothing is written
            tagOf(context);
        }
    }

    public static void logError(Object context, String error) {
        if (enabled && error != null) {
            Log.e(tagOf(context), error);
        }
    }

    /**
     * A String argument is used as the tag itself, e.g. the decoders' "PacketMessage"; any other
     * object gives its simple class name, and null gives "PushLogger".
     */
    private static String tagOf(Object context) {
        if (context == null) {
            return "PushLogger";
        }

        String tag = context.getClass().getSimpleName();
        if ("String".equals(tag)) {
            return context.toString();
        } else {
            return tag;
        }
    }

}
