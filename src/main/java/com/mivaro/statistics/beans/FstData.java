/*
 * Tracks the timing of one module load, from module start through the HTTP, JSON parsing,
 * JSON-to-bean and view phases to module end, plus memory readings. A caller creates it with the
 * module name, URL, start time and id, sets phase timestamps as they happen, then calls
 * markModuleEnd, which also stamps logTime and exclusive. isInvalid checks whether the timestamps
 * hang together, and toString gives the pipe-separated line. Identity is the id alone.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class FstData {

    private String logTime;
    private long moduleEnd;
    private long httpStartTime;
    private long httpEndTime;
    private long jsonStartTime;
    private long jsonEndTime;
    private long viewStartTime;
    private long viewEndTime;
    private long jsonToBeanStart;
    private long jsonToBeanEnd;
    private int appMemory;
    private String freeMemory;
    private String exclusive;

    private String id;
    private String moduleName;
    private long moduleStart;
    private String requestUrl;

    public FstData(String moduleName, String requestUrl, long moduleStart, String id) {
        this.moduleName = moduleName;
        this.requestUrl = requestUrl;
        this.moduleStart = moduleStart;
        this.id = id;
    }

    /**
     * There are no setters for the module name, URL or start time, so a record built this way
     * always fails isInvalid. It still equals any instance with the same id.
     */
    public FstData(String id) {
        this.id = id;
    }

    public void setHttpStartTime(long httpStartTime) {
        this.httpStartTime = httpStartTime;
    }

    public void setHttpEndTime(long httpEndTime) {
        this.httpEndTime = httpEndTime;
    }

    public void setJsonStartTime(long jsonStartTime) {
        this.jsonStartTime = jsonStartTime;
    }

    public void setJsonEndTime(long jsonEndTime) {
        this.jsonEndTime = jsonEndTime;
    }

    public void setViewStartTime(long viewStartTime) {
        this.viewStartTime = viewStartTime;
    }

    public void setViewEndTime(long viewEndTime) {
        this.viewEndTime = viewEndTime;
    }

    /**
     * logTime and exclusive are filled only here, so toString called before this writes "null" for
     * both.
     */
    public void markModuleEnd(long end) {
        this.moduleEnd = end;
        exclusive = ExclusiveInfo.toJsonString();
        logTime = StatisticsUtils.formatNow();
    }

    /**
     * 概要说明：验证数据有效性 规则如下：
     * 1、moduleName或requestURL为空，或moduleStart、moduleEnd不都大于0，返回true
     * 2、httpStartTime和httpEndTime、jsonStartTime和jsonEndTime、viewStartTime和viewEndTime
     * 分别做判断，若一个小于0而另一个不小于0，返回true
     * 3、验证httpEndTime<httpStartTime、jsonEndTime<jsonStartTime、
     * viewEndTime<viewStartTime、moduleEnd<moduleStart，若存在，返回true
     * 4、其他情况返回false
     */
    public boolean isInvalid() {
        // The single & evaluates both comparisons. A missing name or URL, or a start or end of
        // zero or less, makes the record invalid; for example, moduleEnd is still 0 when
        // markModuleEnd was never called.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(requestUrl)
                || !(moduleStart > 0 & moduleEnd > 0)) {
            return true;
        }
        // Each XOR is true when exactly one timestamp of a pair is negative. For example,
        // httpStartTime 100 with httpEndTime -1 makes the record invalid, while an unset pair
        // stays at 0 and 0 and passes.
        if (!((httpStartTime >= 0) ^ (httpEndTime >= 0))
                && !((jsonStartTime >= 0) ^ (jsonEndTime >= 0))
                && !((viewStartTime >= 0) ^ (viewEndTime >= 0))) {
            // Once the pairs are consistent, any end before its start is invalid. For example,
            // moduleStart 1000, moduleEnd 1500, HTTP 1100 to 1300, and JSON and view left at 0
            // gives false, which means a valid record.
            if (httpEndTime < httpStartTime || jsonEndTime < jsonStartTime
                    || viewEndTime < viewStartTime || moduleEnd < moduleStart) {
                return true;
            }
            return false;
        }
        return true;
    }

    public void setJsonToBeanStart(long jsonToBeanStart) {
        this.jsonToBeanStart = jsonToBeanStart;
    }

    public void setJsonToBeanEnd(long jsonToBeanEnd) {
        this.jsonToBeanEnd = jsonToBeanEnd;
    }

    public void setAppMemory(int appMemory) {
        this.appMemory = appMemory;
    }

    public void setFreeMemory(String freeMemory) {
        this.freeMemory = freeMemory;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        // Writes sixteen columns. An empty or null freeMemory is written as "0", and unset
        // timestamps and appMemory print as 0.
        sb.append(logTime)
                .append("|").append(moduleName)
                .append("|").append(requestUrl)
                .append("|").append(moduleStart)
                .append("|").append(httpStartTime)
                .append("|").append(httpEndTime)
                .append("|").append(jsonStartTime)
                .append("|").append(jsonEndTime)
                .append("|").append(viewStartTime)
                .append("|").append(viewEndTime)
                .append("|").append(moduleEnd)
                .append("|").append(jsonToBeanStart)
                .append("|").append(jsonToBeanEnd)
                .append("|").append(appMemory)
                .append("|").append(TextUtils.isEmpty(freeMemory)?"0":freeMemory)
                .append("|").append(exclusive);
        return sb.toString();
    }

    public String toDetailString() {
        return "FstData{" +
                "id='" + id + '\'' +
                ", logTime='" + logTime + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", requestURL='" + requestUrl + '\'' +
                ", moduleStart=" + moduleStart +
                ", moduleEnd=" + moduleEnd +
                ", httpStartTime=" + httpStartTime +
                ", httpEndTime=" + httpEndTime +
                ", jsonStartTime=" + jsonStartTime +
                ", jsonEndTime=" + jsonEndTime +
                ", viewStartTime=" + viewStartTime +
                ", viewEndTime=" + viewEndTime +
                ", jsonToBeanStart=" + jsonToBeanStart +
                ", jsonToBeanEnd=" + jsonToBeanEnd +
                ", appMemory=" + appMemory +
                ", freeMemory='" + freeMemory + '\'' +
                ", exclusive='" + exclusive + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FstData fstData = (FstData) o;

        // Equality rests on id alone, and two null ids count as equal, matching hashCode's 0 for a
        // null id.
        if (id != null) {
            return this.id.equals(fstData.id);
        } else return fstData.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
