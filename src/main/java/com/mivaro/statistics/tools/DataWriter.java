/*
 * Builds delimited text records from collected statistics and stores them through DataStore under
 * a type name. Fields are separated by !@! and each field is prefixed with a label. writeCacheFile
 * inserts synchronously and returns the new row id, while the monitor and socket writers queue the
 * insert with insertAsync.
 */
package com.mivaro.statistics.tools;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

public final class DataWriter {
    /**
     * Set true on entry to each writer, before any early return.
     */
    public static boolean saving = false;

    @WorkerThread
    public static long writeCacheFile(String sysData, String type, String data, String keyData) {
        saving = true;
        Logger.info("spliceAndSaveDataToFile", "type:" + type + ",data:" + data);
        // Returns -1 for empty data and for the type that writeMonitorData stores its records
        // under.
        if (TextUtils.isEmpty(data) || "sendQueueSysInfo".equals(type)) {
            return -1;
        }
        if (TextUtils.isEmpty(sysData)) {
            sysData = StatisticsService.getInstance().buildSysInfo().toString();
        }
        StringBuffer saveInfo = new StringBuffer(200);
        // Example: sysData S, type t, data D and keyData K give sys_data:S!@!t:D!@!key_data:K.
        saveInfo.append("sys_data:").append(sysData)
                .append("!@!").append(type)
                .append(":").append(data)
                .append("!@!key_data:").append(keyData);
        return DataStore.getInstance().insertData(type, saveInfo.toString());
    }

    /**
     * 保存统计数据到本地
     */
    public static void writeMonitorData(String sysData, String runData, String httpData, String perfData, String timeData, String keyData) {
        saving = true;
        Logger.info("saveMonitorDataToFile");
        // Skips the write only when time, run, http and perf data are all empty; sysData and
        // keyData are not checked.
        if (TextUtils.isEmpty(timeData) && TextUtils.isEmpty(runData) && TextUtils.isEmpty(httpData) && TextUtils.isEmpty(perfData))
            return;
        StringBuffer saveInfo = new StringBuffer(200);
        saveInfo.append("sys_data:").append(sysData)
                .append("!@!run_data:").append(runData)
                .append("!@!http_data:").append(httpData)
                .append("!@!perf_data:").append(perfData)
                .append("!@!time_data:").append(timeData)
                .append("!@!key_data:").append(keyData);
        DataStore.getInstance().insertAsync("sendQueueSysInfo", saveInfo.toString());
    }

    public static void writeSocketData(String sysData, String socketData, String rwData, String exceptionData, String timeData) {
        saving = true;
        Logger.info("saveSocketDataToFile");
        if (TextUtils.isEmpty(socketData) && TextUtils.isEmpty(rwData)
                && TextUtils.isEmpty(exceptionData) && TextUtils.isEmpty(timeData)) {
            return;
        }
        StringBuffer saveInfo = new StringBuffer(200);
        saveInfo.append("sys_data:").append(sysData)
                .append("!@!socket_data_basic:").append(socketData)
                .append("!@!socket_data_rw:").append(rwData)
                .append("!@!socket_data_exception:").append(exceptionData)
                .append("!@!socket_data_time:").append(timeData);
        // Stored under its own type, so the 50-row cap in insertData applies to socket records
        // separately from monitor records.
        DataStore.getInstance().insertAsync("sendQueueSocket", saveInfo.toString());
    }
}
