/*
 * Static log facade that formats every message into one line and adds it to a single shared
 * BoundedQueue, which getUserLog exposes. The line holds a timestamp, the process id, a level
 * marker, the tag and the text. Only the error and wtf levels also write to Android's Log, and
 * only while Logger.isDebug is set.
 */
package com.mivaro.statistics;

import android.util.Log;

import com.mivaro.statistics.tools.BoundedQueue;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class CloudytraceLog {
    /**
     * Created once in the static initializer and shared by every caller; its capacity comes from
     * BoundedQueue's default constructor.
     */
    private static BoundedQueue<String> userLog;
    
    static {
    	userLog = new BoundedQueue<String>();
    }

    public static void d(final String type, final String msg) {
    	getUserLog().add(getLogMsg("D", type, msg));
        if (Logger.isDebug) {
        }
    }

    public static void e(final String type, final String msg) {
    	getUserLog().add(getLogMsg("E", type, msg));
        if (Logger.isDebug) {
            Log.e(type, msg);
        }
    }

    public static void i(final String type, final String msg) {
        getUserLog().add(getLogMsg("I", type, msg));
        if (Logger.isDebug) {
        }
    }

    public static void v(final String type, final String msg) {
        getUserLog().add(getLogMsg("V", type, msg));
        if (Logger.isDebug) {
        }
    }

    public static void w(final String type, final String msg) {
        getUserLog().add(getLogMsg("W", type, msg));
        if (Logger.isDebug) {
        }
    }

    public static void wtf(final String type, final String msg) {
        getUserLog().add(getLogMsg("WTF", type, msg));
        if (Logger.isDebug) {
            Log.wtf(type, msg);
        }
    }

    public static String getLogMsg(String level, final String type,
            final String msg) {
        final StringBuffer sb = new StringBuffer();
        // For example, level E, tag net and message timeout in process 1234 give "<time>(1234)
        // E/net timeout", with the time text taken from StatisticsUtils.formatDateTime.
        sb.append(StatisticsUtils.formatDateTime()).append("(").append(android.os.Process.myPid()).append(") ").append(level).append('/').append(type).append(" ").append(msg);
        return sb.toString();
    }

	public static BoundedQueue<String> getUserLog() {
		return userLog;
	}

}
