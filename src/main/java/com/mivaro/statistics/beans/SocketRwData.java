/*
 * Times one socket read or write. The caller sets the key and operation, brackets the transfer
 * with recordStartTime and recordEndTime, and sets the byte count. toString then logs the values
 * and returns a "|"-delimited row of creation time, key, type, start, end, length and clamped
 * duration.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketRwData implements DataBean {

    /**
     * Set once per instance at construction, by either constructor.
     */
    private String createTime = StatisticsUtils.formatNow();
    /**
     * Socket Key
     */
    private String socketKey;
    /**
     * 操作 写或读
     */
    private String type;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 写入或者读取的字节数
     */
    private long length;

    public SocketRwData() {}

    public SocketRwData(String socketKey, OperationType type) {
        this.socketKey = socketKey;
        setType(type);
    }

    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public final void setType(OperationType type) {
        // Stores "write" or "read"; a null type throws NullPointerException.
        this.type = type.name().toLowerCase();
    }

    /**
     * 记录开始时间
     */
    public final void recordStartTime() {
        startTime = StatisticsUtils.getCurrentTime();
    }

    /**
     * 记录结束时间
     */
    public final void recordEndTime() {
        endTime = StatisticsUtils.getCurrentTime();
    }

    /**
     * 记录读写长度
     *
     * @param length 读写长度
     */
    public final void setLength(long length) {
        this.length = length;
    }

    @Override
    public final String toString() {
        // Each toString call also writes this line to the log, so rendering has a side effect.
        Logger.log("SocketRwData [createTime=" + createTime + ", socketKey=" + socketKey + ", type=" + type
                + ", startTime=" + startTime + ", endTime=" + endTime + ", length=" + length + "]");
        final StringBuffer sb = new StringBuffer(50);
        sb.append(createTime).append("|").append(socketKey).append("|").append(type).append("|").append(startTime)
                .append("|").append(endTime).append("|").append(length).append("|");
        // Duration is end minus start, floored at 0. Start 1000 and end 1250 give 250, while an
        // unrecorded end of 0 gives a negative difference and so 0.
        final long convertToTime = endTime - startTime;
        return sb.append(convertToTime > 0 ? convertToTime : 0).toString();
    }

    /* 收发数据类型 */
    public enum OperationType {
        WRITE, READ;
    }

}
