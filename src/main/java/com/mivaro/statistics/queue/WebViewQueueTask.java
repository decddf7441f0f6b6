/*
 * Queue task for WebView records: send forwards each (sysData, basicData, extraData) triple to
 * DataReporter.reportWebView and returns its boolean, under the queue name sendQueueWebView.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

/**
 * WebView队列
 *
 */
public final class WebViewQueueTask extends QueueSendTask {

    public WebViewQueueTask(DataStore config, DataReporter reporter) {
        super(config, reporter);
    }

    @Override
    protected boolean send(String sysData, String basicData, String extraData) {
        return DataReporter.reportWebView(sysData, basicData, extraData, null);
    }

    @Override
    public String getQueueName() {
        return "sendQueueWebView";
    }
}
