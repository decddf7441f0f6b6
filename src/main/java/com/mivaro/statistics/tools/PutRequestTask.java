/*
 * Uploads one batch of drained ANR records, queued by sendAllData on netExecutor; run sends the
 * client info text, the batch and the task key to DataReporter.reportAnr.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.KeyedTask;

/**
 * Uploads the drained ANR records.
 */
final class PutRequestTask extends KeyedTask {
    final StatisticsService traceManager;
    final ClientInfo requestBean;
    /**
     * Holds the buildAnrData text, with records joined by #@#, not an address.
     */
    final String url;

    PutRequestTask(StatisticsService traceManager, String uniqueStamp, ClientInfo bean, String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.requestBean = bean;
        this.url = url;
    }

    @Override
    public final void run() {
        DataReporter.reportAnr(requestBean.toString(), url, null, getKey());
    }
}
