/*
 * Runs one collection pass: run submits twenty queue tasks to the service and then clears
 * DataWriter.saving. Each task gets the service's shared dataCache and the default service
 * handler. Whether the tasks have finished when the flag is cleared, and the order they run in,
 * depends on how submitTask schedules them.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.queue.AcsSendTask;
import com.mivaro.statistics.queue.AdrSendTask;
import com.mivaro.statistics.queue.AjaxErrorSendTask;
import com.mivaro.statistics.queue.AnrSendTask;
import com.mivaro.statistics.queue.BusiJsonSendTask;
import com.mivaro.statistics.queue.BusiSendTask;
import com.mivaro.statistics.queue.CodePerfSendTask;
import com.mivaro.statistics.queue.CrashSendTask;
import com.mivaro.statistics.queue.CustomSendTask;
import com.mivaro.statistics.queue.DnsSendTask;
import com.mivaro.statistics.queue.FstSendTask;
import com.mivaro.statistics.queue.HttpAllErrorSendTask;
import com.mivaro.statistics.queue.JsErrorSendTask;
import com.mivaro.statistics.queue.LogFileSendTask;
import com.mivaro.statistics.queue.MiniProgramErrorTask;
import com.mivaro.statistics.queue.SlowPerfTask;
import com.mivaro.statistics.queue.SocketQueueTask;
import com.mivaro.statistics.queue.SysInfoQueueTask;
import com.mivaro.statistics.queue.WebViewErrorQueueTask;
import com.mivaro.statistics.queue.WebViewQueueTask;

final class DataCollectTask implements Runnable {

    /**
     * Service that supplies both submitTask, which receives every task, and the dataCache that
     * each task is built with.
     */
    final StatisticsService manager;

    DataCollectTask(StatisticsService statisticsService) {
        manager = statisticsService;
    }

    @Override
    public final void run() {
        // Every task gets the same dataCache object, so they all work on one shared store. That is
        // also the store the upload tasks clear keys such as crash_data and dns_data from.
        // getDefaultServiceHandler is called again for each task, so whether all twenty share one
        // handler depends on that method.
        manager.submitTask(new SysInfoQueueTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new CrashSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new CustomSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new BusiSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new BusiJsonSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new MiniProgramErrorTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new DnsSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new WebViewQueueTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new WebViewErrorQueueTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new JsErrorSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new AnrSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new CodePerfSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new SocketQueueTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new SlowPerfTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new AdrSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new AcsSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new HttpAllErrorSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new AjaxErrorSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new FstSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        manager.submitTask(new LogFileSendTask(manager.dataCache, StatisticsService.getDefaultServiceHandler()));
        // The flag is reset only after all twenty submissions return. If any constructor or
        // submitTask call throws, run ends early and the flag stays set.
        DataWriter.saving = false;
    }

}
