/*
 * Uploads one batch of drained WebView records: sendAllData queues it on netExecutor with the
 * client info, and run hands both texts and the task key to DataReporter.reportWebView.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.KeyedTask;

/**
 * Uploads the drained WebView records.
 */
final class GetRequestTask extends KeyedTask {
    final StatisticsService traceManager;
    final ClientInfo requestBean;
    /**
     * Carries the records joined by serializeList, not an address.
     */
    final String url;

    GetRequestTask(StatisticsService traceManager, String uniqueStamp, ClientInfo bean, String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.requestBean = bean;
        this.url = url;
    }

    @Override
    public final void run() {
        DataReporter.reportWebView(requestBean.toString(), url, null, getKey());
    }
}
