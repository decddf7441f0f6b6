/*
 * Queued under a key, it sends one socket performance report built from the client info text and
 * the first four params entries. A null params array makes run do nothing.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.KeyedTask;

final class BatchDataUploadTask extends KeyedTask {

    final StatisticsService manager;
    final String[] params;
    final ClientInfo clientInfo;

    BatchDataUploadTask(StatisticsService statisticsService, String key, String[] params, ClientInfo clientInfo) {
        super(key);

        manager = statisticsService;
        this.params = params;
        this.clientInfo = clientInfo;
    }

    @Override
    public final void run() {
        // Entries past the fourth are ignored, and an array shorter than four throws
        // ArrayIndexOutOfBoundsException.
        if (params != null) {
            DataReporter.reportSocketPerf(clientInfo.toString(), params[0], params[1], params[2], params[3], true);
        }
    }

}
