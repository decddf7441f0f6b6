/*
 * Queued task, keyed by uniqueStamp, that sends system info built by StatisticsService at run time
 * to reportBusinessError, with the stored URL and the task key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.queue.KeyedTask;

final class BusinessErrorReportTask extends KeyedTask {
    final StatisticsService traceManager;
    final String url;

    BusinessErrorReportTask(StatisticsService traceManager, String uniqueStamp,String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.url = url;
    }

    @Override
    public final void run() {
        StatisticsService.getDefaultServiceHandler().reportBusinessError(traceManager.buildSysInfo().toString(),url,null,getKey());
    }
}
