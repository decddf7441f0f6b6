/*
 * Drains one named queue held in a DataStore and ships each entry through a subclass's send. run
 * asks the store for rows of type getQueueName, splits each row's value on "!@!" into three
 * prefixed parts, strips the prefixes and calls send. Rows that are empty, do not split into
 * three, or send successfully are deleted; the rest stay for a later run. uploadLogFile holds the
 * log-zip upload path used by LogFileSendTask.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.core.FileUtils;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.File;
import java.io.IOException;

/**
 * 队列发送任务顶级抽象类
 */
public abstract class QueueSendTask implements Runnable {

    /**
     * Read by run and uploadLogFile without a null check, so it must be set before either runs.
     */
    public DataStore store;

    protected DataReporter sender;

    public QueueSendTask(DataStore store, DataReporter sender) {
        this.store = store;
        this.sender = sender;
    }

    /**
     * Returns -1 when the column is absent, which run's id > 0 checks treat as no row to delete.
     */
    public static int getIntColumn(Cursor cursor, String columnName) {
        final int columnValue = cursor.getColumnIndex(columnName);
        if (columnValue >= 0) {
            return cursor.getInt(columnValue);
        }
        return -1;
    }

    /**
     * Returns "" when the column is absent, so run treats such a row as empty.
     */
    public static String getStringColumn(Cursor cursor, String columnName) {
        final int columnValue = cursor.getColumnIndex(columnName);
        if (columnValue >= 0) {
            return cursor.getString(columnValue);
        }
        return "";
    }

    /**
     * A true return is the only way a well-formed row gets deleted by run.
     */
    protected abstract boolean send(String sysData, String data, String type);

    public final boolean uploadLogFile(long id, LogFileData logFileData, CloudytraceLogFileUploadListener listener, boolean isImmediate) throws IOException {
        final String netWorkType = DeviceInfoUtils.getNetworkType(StatisticsService.getAppContext());
        Logger.log("UploadLogFile", "检测网络环境：当前网络" + netWorkType + " 是否立即发送：" + logFileData.isSendImmediately());
        // Unless the network type equals the Wi-Fi constant or the entry asks for immediate
        // sending, the upload is deferred. The listener gets UPLOAD_IT_LATER, the row and files
        // stay, and false is returned.
        if (!TextUtils.equals(netWorkType, DeviceInfoUtils.NetworkTypes.wifiType) && !logFileData.isSendImmediately()) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.UPLOAD_IT_LATER, listener, isImmediate);
            return false;
        }
        Logger.log("UploadLogFile", "网络验证通过开始压缩文件。。。");
        final File logFile = new File(logFileData.getLogPath());
        final File logZip = new File(logFileData.getLogZipPath());
        // 压缩包不存在或过大时删除压缩包和数据记录
        if (!LogFileSendTask.isUploadable(logZip)) {
            FileUtils.deleteRecursively(logZip);
            Logger.log("UploadLogFile", "开始删除zip包 " + logZip + ":" + !logZip.exists());
            store.deleteById(id);
            Logger.log("UploadLogFile", "开始删除数据记录 " + id);
            return false;
        }

        final boolean uploadSuccess = DataReporter.uploadLogFile(logZip);
        // On success the listener hears SUCCESS before any deletion, then possibly DELETE_FAILED
        // as a second call, and the zip and row go last. On failure nothing is deleted, so a later
        // run retries.
        if (uploadSuccess) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.SUCCESS, listener, isImmediate);
            Logger.log("UploadLogFile", "上传成功 " + logFileData.getLogZipPath());
            if (logFileData.isDeleteLogSourceFile()) {
                if (!FileUtils.deleteRecursively(logFile)) {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.DELETE_FAILED, listener, isImmediate);
                }
                Logger.log("UploadLogFile", "开始删除源文件夹 " + logFile + ":" + !logFile.exists());

            }
            FileUtils.deleteRecursively(logZip);
            Logger.log("UploadLogFile", "开始删除zip包 " + logZip + ":" + !logZip.exists());
            Logger.log("UploadLogFile", "开始删除数据记录" + id);
            store.deleteById(id);
        } else {
            Logger.log("UploadLogFile", "上传失败 " + logFileData.getLogZipPath());
        }
        return uploadSuccess;
    }

    private static void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult sucess, CloudytraceLogFileUploadListener listener, boolean isImmediate) {
        // isImmediate true suppresses every notification, whatever the result.
        if ((listener != null) && !isImmediate) {
            listener.getUploadLogFileResult(sucess.getCode());
        }
    }

    public abstract String getQueueName();

    @Override
    public void run() {
        final Cursor cursor = store.queryByType(getQueueName());
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final String queueInfo = getStringColumn(cursor, "value");
                    final int id = getIntColumn(cursor, "_id");
                    // The id > 0 guard keeps the -1 from getIntColumn away from deleteById.
                    if (TextUtils.isEmpty(queueInfo)) {
                        if (id > 0) {
                            store.deleteById(id);
                        }
                        continue;
                    }
                    // For "sys_data:S!@!sendQueueCrash:D!@!key_data:K" the parts give S, D and K
                    // below. String.split drops trailing empty strings, so a value ending in "!@!"
                    // has only two parts and is deleted.
                    final String[] parts = queueInfo.split("!@!");
                    if (parts.length != 3) {
                        if (id > 0) {
                            store.deleteById(id);
                        }
                        continue;
                    }
                    // replace removes every occurrence of the prefix, not just a leading one.
                    final String sysData = parts[0].replace("sys_data:", "");
                    final String data = parts[1].replace(getQueueName() + ":", "");
                    final String type = parts[2].replace("key_data:", "");
                    final boolean result = send(sysData, data, type);
                    // A false result keeps the row; this loop keeps no retry count.
                    if (result) {
                        if (id > 0) {
                            store.deleteById(id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop and leaves the remaining rows for the next run; the
            // finally closes the cursor either way.
            Logger.log(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 以队列名称的哈希值作为哈希值
     */
    @Override
    public int hashCode() {
        return getQueueName().hashCode();
    }

    /**
     * 返回默认的 Object 哈希值
     */
    public final int identityHash() {
        // LogFileSendTask returns this from its hashCode.
        return super.hashCode();
    }
}
