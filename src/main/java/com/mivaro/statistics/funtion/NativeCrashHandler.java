package com.mivaro.statistics.funtion;

import android.content.Context;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.File;

/**
 * Native crash dumps. The native signal handler that writes the dumps is a library outside the
 * source; this side keeps the dump directory and uploads what it finds there.
 */
public final class NativeCrashHandler {
    private static File dumpDir;

    public static void init() {
        Context context = StatisticsService.getAppContext();
        if (context != null) {
            dumpDir = new File(context.getCacheDir(), "cloudyTrace_native");
            dumpDir.mkdirs();
        }
    }

    /**
     * Uploads each dump and deletes the ones the collector took.
     */
    public static void sendNativeCrashFile(String sysInfo, Context context, String deviceId) {
        File[] dumps = dumpDir == null ? null : dumpDir.listFiles();
        if (dumps == null) {
            return;
        }
        for (File dump : dumps) {
            String result = DataReporter.uploadNativeLog(dump);
            Logger.debug("NativeCrashHandler", dump.getName() + " -> " + result);
            if ("200".equals(result)) {
                dump.delete();
            }
        }
    }
}
