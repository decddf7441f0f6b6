/*
 * Queue task for mini-program errors: each (sysData, basicData, extraData) triple goes to
 * DataReporter.reportMiniProgramError, whose boolean is returned as the send result, under the
 * queue name sendQueueMiniProgramError.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.DataStore;

/**
 * 小程序错误队列
 *
 */
public final class MiniProgramErrorTask extends QueueSendTask {

    public MiniProgramErrorTask(DataStore config, DataReporter reporter) {
        super(config, reporter);
    }

    @Override
    protected boolean send(String sysData, String basicData, String extraData) {
        return DataReporter.reportMiniProgramError(sysData, basicData, extraData, null);
    }

    @Override
    public String getQueueName() {
        return "sendQueueMiniProgramError";
    }

}
