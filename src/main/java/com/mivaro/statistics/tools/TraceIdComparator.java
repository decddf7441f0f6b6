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
    public final int compare(Object obj1, Object obj2) {
        HttpInformationEntry r1 = (HttpInformationEntry) obj1;
        HttpInformationEntry r2 = (HttpInformationEntry) obj2;
        return r1.getHiro_trace_id().compareTo(r2.getHiro_trace_id());
    }
}
