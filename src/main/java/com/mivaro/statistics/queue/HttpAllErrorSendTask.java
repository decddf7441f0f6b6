/*
 * Drains "sendQueueHttpAllError" rows through the inherited run loop into
 * DataReporter.reportHttpError, passing null as the last argument. The row is deleted only when
 * that call returns true.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

public final class HttpAllErrorSendTask extends QueueSendTask {

    public HttpAllErrorSendTask(DataStore store, DataReporter sender) {
        super(store, sender);
    }

    @Override
    protected final boolean send(String sysData, String data, String type) {
        return DataReporter.reportHttpError(sysData, data, type, null);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueHttpAllError";
    }
}
