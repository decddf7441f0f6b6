/*
 * Drains "sendQueueBusiJson" rows through the inherited run loop into
 * DataReporter.reportBusinessErrorJson, passing null as the last argument. The row is deleted only
 * when that call returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

public final class BusiJsonSendTask extends QueueSendTask {

    public BusiJsonSendTask(DataStore store, DataReporter sender) {
        super(store, sender);
    }

    @Override
    protected final boolean send(String sysData, String data, String type) {
        return DataReporter.reportBusinessErrorJson(sysData, data, type, null);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueBusiJson";
    }
}
