/*
 * Drains the rows stored under sendQueueSocket. Each row's value must hold five "!@!"-separated
 * segments, which lose their prefixes and are passed to DataReporter.reportSocketPerf. Empty or
 * malformed rows are deleted at once and reported rows are deleted after success. Rows whose
 * report fails stay for a later run. The cursor is closed in finally, so an exception inside the
 * loop still releases it.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

public final class SocketQueueTask extends QueueSendTask {
    public SocketQueueTask(DataStore config, DataReporter reporter) {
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
                    String jsonData = cursor.getString(cursor.getColumnIndex("value"));
                    if (TextUtils.isEmpty(jsonData)) {
                        // 如果json数据为空，直接删除
                        store.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
                        continue;
                    }
                    // String.split drops trailing empty strings, so a value such as
                    // a!@!b!@!c!@!d!@! with an empty fifth segment yields four parts and the row
                    // is deleted.
                    String[] dataSet = jsonData.split("!@!");
                    if (dataSet.length != 5) {
                        // 对不上格子的数据直接删除，继续循环
                        store.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
                        continue;
                    }
                    // 去掉各段的前缀
                    String sysData = dataSet[0].replace("sys_data:", "");
                    String basicData = dataSet[1].replace("socket_data_basic:", "");
                    String socketDataRw = dataSet[2].replace("socket_data_rw:", "");
                    String socketDataException = dataSet[3].replace("socket_data_exception:", "");
                    String connectionTimeData = dataSet[4].replace("socket_data_time:", "");

                    // A false result leaves the row in the store, so the same row is tried again
                    // the next time run drains this queue.
                    if (DataReporter.reportSocketPerf(sysData, basicData, socketDataRw, socketDataException, connectionTimeData, false)) {
                        // 删除已经上传的行
                        store.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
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
        return "sendQueueSocket";
    }
}
