/*
 * Gates the library's logging on GalveDorManager.getLogDebug(), which is read again on every call,
 * so changing that flag takes effect for the next message. Callers such as YxDeviceUtils pass
 * their own tag, and the two-argument error method builds the platform log tag from it.
 */
package com.galvedor.lib.utils;

import android.util.Log;

import com.galvedor.lib.GalveDorManager;

/**
 * Every method checks GalveDorManager.getLogDebug(). Only e passes the message to android.util.Log,
 * so the other levels produce no output.
 */
public class YxLogUtils {
    /**
     * Fixed tag for the one-argument e, so those messages all appear under this one tag whichever
     * class logs them.
     */
    private static final String TAG = "GalveDor:[YXLogUtils]";

    // only the error level prints output
    public static void v(String msg) {
        GalveDorManager.getLogDebug();
    }

    public static void v(String logTag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            new StringBuilder("GalveDor:[").append(logTag).append("]");
        }
    }

    public static void d(String msg) {
        GalveDorManager.getLogDebug();
    }

    public static void d(String logTag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            new StringBuilder("GalveDor:[").append(logTag).append("]");
        }
    }

    public static void w(String msg) {
        GalveDorManager.getLogDebug();
    }

    public static void w(String logTag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            new StringBuilder("GalveDor:[").append(logTag).append("]");
        }
    }


    public static void i(String msg) {
        GalveDorManager.getLogDebug();
    }

    public static void i(String logTag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            new StringBuilder("GalveDor:[").append(logTag).append("]");
        }
    }

    public static void e(String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The caller's tag is wrapped, e.g. "YXDeviceUtils" becomes "GalveDor:[YXDeviceUtils]".
     */
    public static void e(String logTag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            // String concatenation turns a null logTag into "GalveDor:[null]" rather than
            // throwing.
            Log.e("GalveDor:[" + logTag + "]", msg);

        }
    }

}
