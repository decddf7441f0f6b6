/*
 * Runnable that carries one StatisticsInfo and, when run, hands it unchanged to the owning
 * service's sendData.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.model.StatisticsInfo;

final class ApplyConfigTask implements Runnable {
    final StatisticsService owner;
    final StatisticsInfo config;

    ApplyConfigTask(StatisticsService owner, StatisticsInfo config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        owner.sendData(config);
    }
}
