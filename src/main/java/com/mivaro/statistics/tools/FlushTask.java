/*
 * Queued task, keyed by uniqueStamp, whose run asks the default service handler to reportSettings;
 * no payload, URL or key is passed.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.queue.KeyedTask;

final class FlushTask extends KeyedTask {
    final StatisticsService traceManager;

    FlushTask(StatisticsService traceManager, String uniqueStamp) {
        super(uniqueStamp);
        this.traceManager = traceManager;
    }

    @Override
    public final void run() {
        StatisticsService.getDefaultServiceHandler().reportSettings();
    }
}
