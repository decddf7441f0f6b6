/*
 * Queued under a key, it sends its content with the client info text through
 * DataReporter.reportJsError and passes its key along. Unlike the crash and DNS upload tasks, it
 * removes no cache entry afterwards.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.ClientInfo;
import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.queue.KeyedTask;

final class InfoDataUploadTask extends KeyedTask {

    final StatisticsService manager;
    final ClientInfo clientInfo;
    final String content;

    InfoDataUploadTask(StatisticsService statisticsService, String key,
	                   ClientInfo clientInfo, String content) {
        super(key);
        manager = statisticsService;
        this.clientInfo = clientInfo;
        this.content = content;
    }

	@Override
	public final void run() {
        DataReporter.reportJsError(clientInfo.toString(),
                content, null, getKey());
	}

}
