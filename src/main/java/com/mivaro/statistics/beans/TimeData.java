/*
 * An immutable pair of foreground times that the caller has already formatted as strings; toString
 * joins them with "|", and a null side prints as "null".
 */
package com.mivaro.statistics.beans;

/**
 * One foreground span of the app: resumeTime|pauseTime.
 */
public final class TimeData {
    private final String resumeTime;
    private final String pauseTime;

    public TimeData(String resumeTime, String pauseTime) {
        this.resumeTime = resumeTime;
        this.pauseTime = pauseTime;
    }

    @Override
    public String toString() {
        return resumeTime + "|" + pauseTime;
    }
}
