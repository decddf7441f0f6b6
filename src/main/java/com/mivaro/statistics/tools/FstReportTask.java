/*
 * Queued task, keyed by uniqueStamp, that sends system info built when it runs to reportFst, along
 * with the stored URL and the task key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.queue.KeyedTask;

final class FstReportTask extends KeyedTask {
    final StatisticsService traceManager;
    final String url;

    FstReportTask(StatisticsService traceManager, String uniqueStamp,String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.url = url;
    }

    @Override
    public final void run() {
        StatisticsService.getDefaultServiceHandler().reportFst(traceManager.buildSysInfo().toString(),url,null, getKey());
    }
}
