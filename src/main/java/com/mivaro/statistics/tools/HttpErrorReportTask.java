/*
 * Queued task, keyed by uniqueStamp, that passes the string form of a ClientInfo and the stored
 * URL to reportHttpError, along with the task key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.queue.KeyedTask;

final class HttpErrorReportTask extends KeyedTask {
    final StatisticsService traceManager;
    final ClientInfo requestBean;
    final String url;

    HttpErrorReportTask(StatisticsService traceManager, String uniqueStamp,ClientInfo bean,String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.requestBean = bean;
        this.url = url;
    }

    @Override
    public final void run() {
        // The bean is converted only when the task runs; a null bean throws here.
        StatisticsService.getDefaultServiceHandler().reportHttpError(requestBean.toString(),url,null,getKey());
    }
}
