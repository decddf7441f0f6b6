/*
 * Callback run when a zip log task finishes; it asks StatisticsService.uploadLogFile to upload the
 * log file after a random delay, passing the stored listener through.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.queue.ZipLogUploadTask;

import java.util.Random;

/**
 * <p>Description : ZipLogUploadTask.ZipCallback的实现类，zip任务结束后延时上传日志文件</p>
 */
final class RetryUploadCallback implements ZipLogUploadTask.ZipCallback {
    final StatisticsService traceManager;

    final CloudytraceLogFileUploadListener listener;

    RetryUploadCallback(StatisticsService traceManager,
                        CloudytraceLogFileUploadListener listener) {
        this.traceManager = traceManager;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {//上传回调函数
        // nextInt(60 * 1000) returns a value from 0 to 59999, so each completion gets its own
        // spread-out delay rather than a fixed one.
        traceManager.uploadLogFile(
                new Random().nextInt(60 * 1000), listener);//随机延时，上传日志文件
    }
}
