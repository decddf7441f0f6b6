/*
 * Queued task, keyed by uniqueStamp, that passes the string form of a ClientInfo and the stored
 * URL to reportMiniProgramError on the default service handler, with the task key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.queue.KeyedTask;

final class MiniProgramErrorReportTask extends KeyedTask {
    final StatisticsService traceManager;
    final ClientInfo requestBean;
    final String url;

    MiniProgramErrorReportTask(StatisticsService traceManager, String uniqueStamp,ClientInfo bean,String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.requestBean = bean;
        this.url = url;
    }

    @Override
    public final void run() {
        // The bean is read when the task runs, not when it is queued.
        StatisticsService.getDefaultServiceHandler().reportMiniProgramError(requestBean.toString(),url,null,getKey());
    }
}
