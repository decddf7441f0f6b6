/*
 * Uploads one batch of drained WebView request errors: sendAllData queues it on netExecutor, and
 * run hands the client info text, the batch and the task key to
 * DataReporter.reportWebViewRequestError.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.KeyedTask;

/**
 * Uploads the drained WebView request error records.
 */
final class PostRequestTask extends KeyedTask {
    final StatisticsService traceManager;
    final ClientInfo requestBean;
    /**
     * Holds the JSON text built by buildWebViewErrorData, not an address.
     */
    final String url;

    PostRequestTask(StatisticsService traceManager, String uniqueStamp, ClientInfo bean, String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.requestBean = bean;
        this.url = url;
    }

    @Override
    public final void run() {
        DataReporter.reportWebViewRequestError(requestBean.toString(), url, null, getKey());
    }
}
