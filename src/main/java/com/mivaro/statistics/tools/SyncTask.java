package com.mivaro.statistics.tools;

/**
 * The start work off the main thread: device and app data into the store, ANR traces, native
 * crash dumps.
 */
final class SyncTask implements Runnable {
    final StatisticsService manager;

    SyncTask(StatisticsService manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        StatisticsService.initOther(manager, StatisticsService.getAppContext());
    }
}
