/*
 * Orders HttpInformationEntry objects by ascending getHiro_trace_id using that value's compareTo.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.util.Comparator;

/**
 * 按流水号（hiro_trace_id）升序排序
 */
final class TraceIdComparator implements Comparator {
    final StatisticsService traceManager;

    TraceIdComparator(StatisticsService traceManager) {
        this.traceManager = traceManager;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The raw Comparator casts blindly, so any other element type throws ClassCastException.
        HttpInformationEntry r1 = (HttpInformationEntry) first;
        HttpInformationEntry r2 = (HttpInformationEntry) second;
        return r1.getHiro_trace_id().compareTo(r2.getHiro_trace_id());
    }
}
