/*
 * Queued under a key, it gathers the cached time_data string, a fresh StatisticsState snapshot,
 * the service's HTTP data and its serialized ACS list. It sends them in one monitor report, then
 * clears the time_data entry and StatisticsState's snapshots.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.core.StatisticsState;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.KeyedTask;

final class TimeDataUploadTask extends KeyedTask {

    final StatisticsService manager;
    final ClientInfo clientInfo;

    TimeDataUploadTask(StatisticsService statisticsService, String key, ClientInfo clientInfo) {
        super(key);

        manager = statisticsService;
        this.clientInfo = clientInfo;
    }

    @Override
    public final void run() {
        String timeData = manager.dataCache.get("time_data", "");
        String monitorHistory = StatisticsState.buildSnapshot().toString();
        DataReporter.reportMonitor(clientInfo.toString(), monitorHistory,
                StatisticsService.buildHttpData(), StatisticsService.serializeList(manager.acsDataList),
                timeData, null, true);
        // Clearing follows the report, so if reportMonitor throws, both the cached time data and
        // the snapshots are kept.
        manager.dataCache.remove("time_data");
        StatisticsState.clearSnapshots();
    }

}
