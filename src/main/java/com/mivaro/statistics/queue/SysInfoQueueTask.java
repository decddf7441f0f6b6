/*
 * Drains the rows stored under sendQueueSysInfo. Each row's value must split on "!@!" into six
 * prefixed segments (system, run, http, performance, time and key data), which are sent together
 * through DataReporter.reportMonitor. Rows with an empty value or the wrong segment count are
 * deleted without sending. A row is deleted after a successful report and kept when the report
 * fails. The cursor is closed in finally.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

/**
 * 系统信息队列
 *
 */
public final class SysInfoQueueTask extends QueueSendTask {

    public SysInfoQueueTask(DataStore config, DataReporter reporter) {
        super(config, reporter);
    }

    @Override
    protected boolean send(String sysData, String basicData, String extraData) {
        return false;
    }

    @Override
    public void run() {
        Cursor cursor = store.queryByType(getQueueName());
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String jsonData = getStringColumn(cursor, "value");
                    // The _id is read before the empty check so that both delete paths and the
                    // success path use the same id.
                    int jsonId = getIntColumn(cursor, "_id");
                    if (TextUtils.isEmpty(jsonData)) {
                        // 如果json数据为空，直接删除
                        store.deleteById(jsonId);
                        continue;
                    }
                    // Trailing empty segments vanish in split, so a value ending in "!@!" with an
                    // empty key_data part counts as five segments and is deleted.
                    String[] dataSet = jsonData.split("!@!");
                    if (dataSet.length != 6) {
                        // 对不上格子的数据直接删除，继续循环
                        store.deleteById(jsonId);
                        continue;
                    }
                    // 去掉各段的前缀
                    String sysData = dataSet[0].replace("sys_data:", "");
                    String runData = dataSet[1].replace("run_data:", "");
                    String httpData = dataSet[2].replace("http_data:", "");
                    String performData = dataSet[3].replace("perf_data:", "");
                    String timeData = dataSet[4].replace("time_data:", "");
                    String customData = dataSet[5].replace("key_data:", "");
                    if (DataReporter.reportMonitor(sysData, runData, httpData, performData, timeData, customData, false)) {
                        // 删除已经上传的行
                        store.deleteById(jsonId);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public String getQueueName() {
        return "sendQueueSysInfo";
    }

}
