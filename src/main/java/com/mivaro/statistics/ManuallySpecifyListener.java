package com.mivaro.statistics;

/**
 * Told when the collector puts this user into (1) or out of (0) the specified-user sampling mode,
 * with the window's start and end times.
 */
public interface ManuallySpecifyListener {
    void onCallBack(int status, long startTime, long endTime);
}
