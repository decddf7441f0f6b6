/*
 * Holds one module log record, built either empty or from nine strings, and flattens it into a
 * pipe-separated line. Both constructors stamp exclusive at creation time.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class ModuleLogData
{
    private String logTime;
    private  String startTime;
    private  String moduleName;
    private  String requestUrl;
    private  String endTime;
    private  String errorCode;
    private  String errorInfo;
    private  String detail;
    private  String finishTime;
    private  String exclusive;

    public ModuleLogData() {
        exclusive = ExclusiveInfo.toJsonString();
    }

    public ModuleLogData(String logTime, String startTime, String moduleName, String requestUrl, String endTime, String errorCode, String errorInfo, String detail, String finishTime) {
        this.logTime = logTime;
        this.startTime = startTime;
        this.moduleName = moduleName;
        this.requestUrl = requestUrl;
        this.endTime = endTime;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.detail = detail;
        this.finishTime = finishTime;
        exclusive = ExclusiveInfo.toJsonString();
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer(100);
        // startTime, endTime and finishTime pass through encodeBase64, while the other fields go
        // out as stored, with null printed as "null". A "|" inside detail becomes "%7C" so it
        // cannot split the column, and a null detail is written as "-". The extra "|" leaves an
        // empty column between finishTime and exclusive, giving eleven columns in all.
        sb.append(logTime)
                .append("|").append(StatisticsUtils.encodeBase64(startTime))
                .append("|").append(moduleName)
                .append("|").append(requestUrl)
                .append("|").append(StatisticsUtils.encodeBase64(endTime))
                .append("|").append(errorCode)
                .append("|").append(errorInfo)
                .append("|").append(detail!=null?detail.replace("|", "%7C"):"-")
                .append("|").append(StatisticsUtils.encodeBase64(finishTime))
                .append("|")
                .append("|").append(exclusive);
        return sb.toString();
    }
}
