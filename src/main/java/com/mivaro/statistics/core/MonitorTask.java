/*
 * Sampling step that AdrMonitor runs on its monitor thread. Each run records the main thread's
 * stack and, once more than 3.75 s have passed since start, a dump of every thread; it then
 * reposts itself 52 ms later. Each text is keyed by its MD5 hex, so an identical stack is stored
 * once per batch, and each buffer is capped at 10,000 characters. While a debugger is attached the
 * task neither samples nor reposts, so sampling stops until start is called again.
 */
package com.mivaro.statistics.core;

import android.os.Debug;

import com.mivaro.statistics.http.DataReporter;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.Map;

final class MonitorTask implements Runnable {


    /**
     * The monitor whose builders, key maps, startTime and handler this task uses.
     */
    final AdrMonitor monitor;

    MonitorTask(AdrMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        if (!Debug.isDebuggerConnected()) {
            try {
                String stack = StatisticsUtils.getMainThreadStack();
                String md5Stack = DataReporter.md5Hex(stack);
                // Duplicates are detected by digest. A main thread idling in the same frame on
                // every sample is appended once, until popMainStackInfo clears the keys.
                if (monitor.mainStackKeys.get(md5Stack) == null) {
                    monitor.mainStackKeys.put(md5Stack, md5Stack);
                    // Appends only while under the limit and then truncates, so a 9,000-character
                    // buffer plus a 3,000-character stack ends at exactly 10,000.
                    if (monitor.mainStackBuilder.length() < 10000) {
                        monitor.mainStackBuilder.append(stack);
                        if (monitor.mainStackBuilder.length() > 10000) {
                            monitor.mainStackBuilder.setLength(10000);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException("getMainThreadStackInfo", e);
            }
            // Once more than 3750 ms have passed since start, every sample also dumps all threads.
            if (System.currentTimeMillis() - monitor.startTime > 3750.0) {
                try {
                    StringBuilder stringBuilder = new StringBuilder(256);
                    Map<Thread, StackTraceElement[]> stackMap = Thread.getAllStackTraces();
                    for (Map.Entry<Thread, StackTraceElement[]> info : stackMap.entrySet()) {
                        Thread thread = info.getKey();
                        StackTraceElement[] stackTraceElements = info.getValue();
                        stringBuilder.setLength(0);
                        // Each thread gets a header line with its name, priority, id and state,
                        // then a line with its group and one line per frame.
                        stringBuilder.append("\"").append(thread.getName()).append("\" prio=").append(thread.getPriority()).append(" tid=").
                                append(thread.getId()).append(" ").append(thread.getState()).append("\n");
                        stringBuilder.append("| group=\"").append(thread.getThreadGroup().getName()).append("\"").append("\n");
                        for (StackTraceElement element : stackTraceElements) {
                            stringBuilder.append("at ").append(element.toString()).append("\n");
                        }
                        stringBuilder.append("\n");
                        String stack = stringBuilder.toString();
                        // Keyed per thread, so a thread whose stack does not change between
                        // samples is stored once.
                        String md5Stack = DataReporter.md5Hex(stack);
                        if (monitor.anrStackKeys.get(md5Stack) == null) {
                            monitor.anrStackKeys.put(md5Stack, md5Stack);
                            if (monitor.anrStackBuilder.length() < 10000) {
                                monitor.anrStackBuilder.append(stack);
                                if (monitor.anrStackBuilder.length() > 10000) {
                                    monitor.anrStackBuilder.setLength(10000);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    Logger.logException("getAnrAllThreadStackInfo", t);
                }
            }
            // Reposts about every 52 ms until stop removes the pending post from the handler.
            AdrMonitor.handler.postDelayed(monitor.sampler, 52);
        }
    }
}
