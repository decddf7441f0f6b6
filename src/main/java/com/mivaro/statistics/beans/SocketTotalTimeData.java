/*
 * Records the overall span of one socket key. createTime is stamped at construction, startTime
 * comes from recordStartTime or an explicit setStartTime, and endTime comes from recordEndTime.
 * toString logs the values and returns createTime|key|start|end|duration.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketTotalTimeData implements DataBean {

    private String createTime;
    /**
     * Socket Key
     */
    private String socketKey;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;

    public SocketTotalTimeData() {
        this.createTime = StatisticsUtils.formatNow();
    }

    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * 记录开始时间
     */
    public final void recordStartTime() {
        this.startTime = StatisticsUtils.getCurrentTime();
    }

    /**
     * Accepts a timestamp taken earlier, so the span can begin before this object exists.
     */
    public final void setStartTime(long firstRecordTime) {
        this.startTime = firstRecordTime;
    }

    /**
     * 记录结束时间
     */
    public final void recordEndTime() {
        this.endTime = StatisticsUtils.getCurrentTime();
    }

    @Override
    public final String toString() {
        Logger.log("SocketTotalTimeData [createTime=" + createTime + ", socketKey=" + socketKey
                + ", startTime=" + startTime + ", endTime=" + endTime + "]");
        final StringBuffer sb = new StringBuffer(30);
        sb.append(createTime).append("|").append(socketKey).append("|").append(startTime).append("|");
        // Floored at 0 as in SocketRwData; with endTime still 0 the row ends in "|0|0".
        final long convertToTime = (endTime - startTime);
        return sb.append(endTime).append("|").append(convertToTime > 0 ? convertToTime : 0).toString();
    }
}
