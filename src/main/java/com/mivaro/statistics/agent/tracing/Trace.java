/*
 * A mutable record of one traced method call, filled in through setters and printed by toString as
 * one pipe-separated line. Start and end pass through StatisticsUtils.toServerTime for the line,
 * while the spend field is the raw difference of end minus start. An end time of 0 marks the call
 * as unfinished.
 */
package com.mivaro.statistics.agent.tracing;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * One traced method call, uploaded as a slow-perf record: key|class|method|start|end|spend.
 */
public class Trace {
    private String key;
    private String clzName;
    private String methodName;
    private long startTime;
    private long endTime;

    public void setKey(String key) {
        this.key = key;
    }

    public void setClzName(String clzName) {
        this.clzName = clzName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * A trace with an end time has been recorded already.
     */
    public boolean isFinish() {
        // 0 is the unset marker, so an end time that is exactly 0 also reads as unfinished.
        return endTime != 0;
    }

    public long buildSpendTime() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        // A null method name prints as an empty field, so the line keeps six fields; a null key or
        // class name prints as "null". Example: start 1000 and end 1250 give 250 in the last
        // field.
        return new StringBuffer(50).append(key).append("|").append(clzName).append("|")
                .append(methodName == null ? "" : methodName).append("|")
                .append(StatisticsUtils.toServerTime(startTime)).append("|")
                .append(StatisticsUtils.toServerTime(endTime)).append("|")
                .append(buildSpendTime()).toString();
    }
}
