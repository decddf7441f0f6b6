/*
 * Process-wide singleton that samples stack traces on its own background looper. start posts a
 * MonitorTask 300 ms later; the task then reposts itself through the static handler until stop
 * removes it, appending each distinct main-thread and all-thread stack to the two builders. The
 * pop methods return each buffer and reset it together with its dedup keys, so a stack seen in one
 * batch can be recorded again in the next. getDuration measures time from the latest start.
 */
package com.mivaro.statistics.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.UiThread;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.Logger;

import java.util.HashMap;

public final class AdrMonitor {

    /**
     * Filled by MonitorTask on the monitor thread and drained by the pop methods, which lock each
     * builder and map while reading or clearing it.
     */
    final StringBuilder mainStackBuilder  = new StringBuilder(256);
    final StringBuilder anrStackBuilder  = new StringBuilder(1024);
    final HashMap<String, String> mainStackKeys = new HashMap<>();
    final HashMap<String, String> anrStackKeys = new HashMap<>();
    private HandlerThread monitorThread;
    /**
     * Static so MonitorTask can repost itself. It is created on the first start and reused by
     * every later start.
     */
    static Handler handler;
    long startTime;
    private long duration = 0L;
    Runnable sampler = new MonitorTask(this);
    private static AdrMonitor instance;
    private boolean running = false;

    private AdrMonitor() {}

    public static AdrMonitor getInstance() {
        // Created lazily on the first call, without locking.
        if (instance == null) {
            instance = new AdrMonitor();
        }
        return instance;
    }

    public final void start() {
        if (!running) {
            running = true;
            // stop never quits this thread, so a later start reuses the same looper and handler.
            if (monitorThread == null) {
                monitorThread = new HandlerThread("statistics:AdrMonitor");
                monitorThread.start();
                handler = new Handler(monitorThread.getLooper());
            }
            startTime = System.currentTimeMillis();
            // Reset so that getDuration measures again from the new startTime.
            duration = 0L;
            handler.postDelayed(sampler, 300);
        }
    }

    public final void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(sampler);
        }
    }

    public final long getDuration() {
        // Computed once and then cached. A first call 1200 ms after start returns 1200 on that
        // call and every later one until start runs again; before any start it returns 0.
        if (duration == 0L && startTime != 0L) {
            duration = System.currentTimeMillis() - startTime;
        }
        return duration;
    }

    @UiThread
    public final String popMainStackInfo() {
        try {
            synchronized (mainStackKeys) {
                // The keys are cleared before the buffer is emptied, so stacks reported in this
                // batch are appended again when they recur.
                mainStackKeys.clear();
            }
            synchronized (mainStackBuilder) {
                String result = mainStackBuilder.toString();
                mainStackBuilder.setLength(0);
                return result;
            }
        } catch (Throwable t) {
            Logger.logException("AdrMonitor", t);
            CloudytraceStatisticsProcessor.setCustomData("error", "AdrMonitor", t.getMessage());
        }
        // Reached only if reading the buffer threw.
        return "";
    }

    @UiThread
    public final String popAnrStackInfo() {
        try {
            synchronized (anrStackKeys) {
                anrStackKeys.clear();
            }
            synchronized (anrStackBuilder) {
                String result = anrStackBuilder.toString();
                anrStackBuilder.setLength(0);
                return result;
            }
        } catch (Throwable t) {
            Logger.logException("AdrMonitor", t);
            CloudytraceStatisticsProcessor.setCustomData("error", "AdrMonitor", t.getMessage());
        }
        return "";
    }

}
