/*
 * Drains "sendQueueCustom" rows through the inherited run loop, handing each row's three stripped
 * parts to DataReporter.reportCustom with a null last argument. A true result lets the base delete
 * the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

public final class CustomSendTask extends QueueSendTask {

    public CustomSendTask(DataStore store, DataReporter sender) {
        super(store, sender);
    }

    @Override
    protected final boolean send(String sysData, String data, String type) {
        return DataReporter.reportCustom(sysData, data, type, null);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueCustom";
    }
}
