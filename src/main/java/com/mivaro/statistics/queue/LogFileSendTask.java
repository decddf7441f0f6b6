/*
 * Replaces the base run loop for "sendQueueLogFile" rows. Each row's middle part is parsed as
 * LogFileData JSON, and rows whose zip file is missing are deleted. Existing zips go to the
 * inherited uploadLogFile with isImmediate false, so the listener, if any, hears the outcome. This
 * run never calls send, and hashCode is per instance rather than per queue name.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class LogFileSendTask extends QueueSendTask {

    /**
     * Null when built with the two-argument constructor; notifyResult then stays silent.
     */
    private CloudytraceLogFileUploadListener listener;

    public LogFileSendTask(DataStore store, DataReporter sender) {
        super(store, sender);
    }

    public LogFileSendTask(DataStore store, DataReporter sender, CloudytraceLogFileUploadListener listener) {
        super(store, sender);
        this.listener = listener;
    }

    @Override
    public final int hashCode() {
        // Identity hash, so two instances of this task hash differently, unlike other tasks whose
        // hash comes from the queue name.
        return identityHash();
    }

    @Override
    public final void run() {
        final Cursor cursor = store.queryByType(getQueueName());
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Starts at -1, so the catch below has a value to pass to deleteById if
                    // reading the columns throws.
                    int id = -1;
                    try {
                        final String queueInfo = getStringColumn(cursor, "value");
                        id = getIntColumn(cursor, "_id");
                        if (TextUtils.isEmpty(queueInfo)) {
                            // Unlike the base loop, there is no id > 0 check before deleting.
                            store.deleteById(id);
                            continue;
                        }
                        Logger.log("LogFile", "从数据库取出单条LogFileInfo信息：" + queueInfo);
                        final String[] parts = queueInfo.split("!@!");
                        Logger.log("LogFile", "解析LogFileInfo信息：" + Arrays.toString(parts));
                        // Rows must split into exactly three parts; the third is read neither here
                        // nor by the upload.
                        if (parts.length != 3) {
                            Logger.debug("LogFileInfo字段损坏开始删除数据记录" + id);
                            store.deleteById(id);
                            continue;
                        }
                        final String netWork = parts[0].replace("sys_data:", "");
                        final String message = parts[1].replace("sendQueueLogFile:", "");
                        Logger.log("LogFile", "systemInfo:" + netWork + "  LogFileData:" + message);
                        // A null result skips the row without deleting it.
                        final LogFileData logFileData = LogFileData.fromJson(message);
                        if (logFileData != null) {
                            final File logFile = new File(logFileData.getLogZipPath());
                            Logger.log("LogFile", "检测" + logFileData.getLogZipPath() + "文件是否存在");
                            if (logFile.exists()) {
                                try {
                                    Logger.log("LogFile", "文件存在,开始上传");
                                    // The boolean result is ignored; a deferred or failed upload
                                    // leaves the row in the store.
                                    uploadLogFile(id, logFileData, listener, false);
                                } catch (IOException ioE) {
                                    Logger.log("LogFile", ioE);
                                    Logger.log("LogFile", "开始删除数据记录" + id);
                                    store.deleteById(id);
                                } catch (Exception e) {
                                    Logger.log("LogFile", e);
                                }
                            } else {
                                Logger.log("LogFile", "文件不存在,开始删除数据记录" + id);
                                store.deleteById(id);
                            }
                        }
                    } catch (Exception ex) {
                        Logger.log("LogFile", ex);
                        store.deleteById(id);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("LogFile", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * True only for an existing regular file under 5242880 bytes (5 × 1024 × 1024), so a file of
     * exactly 5242880 bytes is rejected. Any exception also yields false.
     */
    public static boolean isUploadable(File file) {
        try {
            if (file.exists() && file.isFile()) {
                // 小于5M才可上传
                final boolean size = file.length() < 5242880L;
                Logger.log("LogFile", "Upload文件大小 " + file.length());
                return size;
            }
            return false;
        } catch (Exception e) {
            Logger.log("LogFile", e);
        }
        return false;
    }

    @Override
    public final String getQueueName() {
        return "sendQueueLogFile";
    }

    /**
     * Required by the base class but not called by this class's run.
     */
    @Override
    protected final boolean send(String sysData, String data, String type) {
        return false;
    }
}
