/*
 * Queue task for WebView request errors: send passes each (sysData, basicData, extraData) triple
 * to DataReporter.reportWebViewRequestError and returns its boolean; the queue is named
 * sendQueueWebViewError.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

/**
 * WebView错误队列
 *
 */
public final class WebViewErrorQueueTask extends QueueSendTask {

    public WebViewErrorQueueTask(DataStore config, DataReporter reporter) {
        super(config, reporter);
    }

    @Override
    protected boolean send(String sysData, String basicData, String extraData) {
        return DataReporter.reportWebViewRequestError(sysData, basicData, extraData, null);
    }

    @Override
    public String getQueueName() {
        return "sendQueueWebViewError";
    }

}
