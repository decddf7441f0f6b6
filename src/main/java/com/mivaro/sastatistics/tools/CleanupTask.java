/*
 * Runnable that makes the owning service save its exit data and then reset its page state, always
 * in that order.
 */
package com.mivaro.sastatistics.tools;

final class CleanupTask implements Runnable {
    final StatisticsService owner;

    CleanupTask(StatisticsService owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.saveExitDatas();
        owner.resetPageState();
    }
}
