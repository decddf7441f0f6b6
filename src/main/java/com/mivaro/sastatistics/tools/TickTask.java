/*
 * Timer task that, on each tick while the owner's app is visible, counts one send loop and
 * triggers sendBizData(1); ticks while hidden do nothing.
 */
package com.mivaro.sastatistics.tools;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    final StatisticsService owner;

    TickTask(StatisticsService owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.appVisible) {
            owner.sendLoopTime++;
            owner.sendBizData(1);
        }
    }
}
