/*
 * Queue task for slow-performance records: send hands each (sysData, basicData, extraData) triple
 * to DataReporter.reportSlowPerf and returns its boolean, using the queue name sendQueueSlowPerF.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

/**
 * Slow任务队列
 *
 */
public final class SlowPerfTask extends QueueSendTask {

    public SlowPerfTask(DataStore config, DataReporter reporter) {
        super(config, reporter);
    }

    @Override
    protected boolean send(String sysData, String basicData, String extraData) {
        return DataReporter.reportSlowPerf(sysData, basicData, extraData, null);
    }

    @Override
    public String getQueueName() {
        return "sendQueueSlowPerF";
    }

}
