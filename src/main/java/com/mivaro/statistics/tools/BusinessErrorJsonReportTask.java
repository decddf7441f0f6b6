/*
 * Queued task, keyed by uniqueStamp, that passes the string form of a ClientInfo and the stored
 * URL to reportBusinessErrorJson on the default service handler, together with the task key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.queue.KeyedTask;

final class BusinessErrorJsonReportTask extends KeyedTask {
    final StatisticsService traceManager;
    final ClientInfo requestBean;
    final String url;

    BusinessErrorJsonReportTask(StatisticsService traceManager, String uniqueStamp,ClientInfo bean,String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.requestBean = bean;
        this.url = url;
    }

    @Override
    public final void run() {
        // The bean is converted when the task runs, so later changes to it before then are
        // included.
        StatisticsService.getDefaultServiceHandler().reportBusinessErrorJson(requestBean.toString(),url,null,getKey());
    }
}
