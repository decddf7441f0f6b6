/*
 * start creates a single-thread scheduler that sends message 18 to StatisticsService every
 * reqInterval seconds, the first time after one interval. stop shuts the scheduler down. Both
 * methods are synchronized on the class, so the timer field is only touched under that lock.
 */
package com.mivaro.statistics.core;

import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.StatisticsService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * While the app is in the foreground and the collector's timerSwitch is on, flushes every queue
 * each reqInterval seconds.
 */
public final class TaskScheduler {
    private static ScheduledExecutorService timer;

    public static synchronized void start() {
        HttpSamplingConfig config = HttpSamplingConfig.getInstance();
        // Skips scheduling when a timer already exists, the switch is 0 or the interval is not
        // positive; scheduleAtFixedRate would reject a period of 0 or less. New config values only
        // take effect after stop followed by start.
        if (timer != null || config.getTimerSwitch() == 0 || config.getReqInterval() <= 0) {
            return;
        }
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                StatisticsService.getInstance().sendMessage(18);
            }
        }, config.getReqInterval(), config.getReqInterval(), TimeUnit.SECONDS);
    }

    public static synchronized void stop() {
        if (timer != null) {
            // shutdownNow also interrupts a flush in progress; clearing the field lets a later
            // start build a new timer.
            timer.shutdownNow();
            timer = null;
        }
    }
}
