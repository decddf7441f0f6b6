/*
 * Queued task, keyed by uniqueStamp, that sends system info built at run time to reportCustom with
 * the stored URL and the task key.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.queue.KeyedTask;

/**
 * 上传事件信息--用户自定义事件
 */
final class CustomReportTask extends KeyedTask {
    final StatisticsService traceManager;
    final String url;

    CustomReportTask(StatisticsService traceManager, String uniqueStamp,String url) {
        super(uniqueStamp);
        this.traceManager = traceManager;
        this.url = url;
    }

    @Override
    public final void run() {
        StatisticsService.getDefaultServiceHandler().reportCustom(traceManager.buildSysInfo().toString(),url,null,getKey());
    }

    @Override
    public final int hashCode() {
        // Returns exactly the inherited value.
        return super.hashCode();
    }
}
