/*
 * Holds the fields of one API request log record, filled through setters and flattened by toString
 * into a single pipe-separated line. Fields start null except duration, which starts as "0.0", and
 * exclusive, which is filled from ExclusiveInfo.toJsonString() when the object is created. That
 * means exclusive reflects the moment of construction, not the moment toString runs. There are no
 * getters, so toString is the only way the values leave the object, and its field order is the
 * record layout.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

public final class ApiLogData
{
    private String logTime;
    private String module;
    private String activityName;
    private String requestUrl;
    private String errorCode;
    private String errorDetail;
    private String cost;
    private String status;

    private String hiroTraceId;

    private String etype;
    private String netType;
    private String ip;
    private String operator;
    private String deviceModel;
    /**
     * Stays "0.0" unless setDuration gets a non-empty value, so the duration column is never null
     * or blank.
     */
    private String duration = "0.0";
    private String osVersion;
    private String appVersion;
    private String sdkVersion;
    /**
     * Captured once per instance at construction, so later changes behind ExclusiveInfo do not
     * reach this record.
     */
    private String exclusive = ExclusiveInfo.toJsonString();


    public void setLogTime(String logTime)
    {
        this.logTime = logTime;
    }

    public void setModule(String module)
    {
        this.module = module;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public void setRequestUrl(String requestUrl)
    {
        this.requestUrl = requestUrl;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    public void setErrorDetail(String errorDetail)
    {
        this.errorDetail = errorDetail;
    }

    public void setCost(String cost)
    {
        this.cost = cost;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setHiroTraceId(String hiroTraceId)
    {
        this.hiroTraceId = hiroTraceId;
    }

    public void setEtype(String etype)
    {
        this.etype = etype;
    }

    public void setNetType(String netType)
    {
        this.netType = netType;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public void setDuration(String duration)
    {
        // Null or empty input falls back to "0.0". For example, setDuration("") stores "0.0",
        // while setDuration("12.5") stores "12.5".
        if (TextUtils.isEmpty(duration)||duration.equals("")||duration==null){
            this.duration = "0.0";
        }else{
            this.duration = duration;
        }
    }

    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }

    public void setSdkVersion(String sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString()
    {
        // Joins all nineteen fields with "|" in a fixed order, so a consumer reads columns by
        // position. A null field is appended as the text "null", and a value that contains "|"
        // shifts every column after it. The 100 is only the starting capacity; the buffer grows as
        // needed.
        StringBuffer sb = new StringBuffer(100);
        sb.append(logTime)
                .append("|").append(module)
                .append("|").append(activityName)
                .append("|").append(requestUrl)
                .append("|").append(errorCode)
                .append("|").append(errorDetail)
                .append("|").append(cost)
                .append("|").append(status)
                .append("|").append(hiroTraceId)
                .append("|").append(etype)
                .append("|").append(netType)
                .append("|").append(ip)
                .append("|").append(operator)
                .append("|").append(deviceModel)
                .append("|").append(duration)
                .append("|").append(osVersion)
                .append("|").append(appVersion)
                .append("|").append(sdkVersion)
                .append("|").append(exclusive);
        return sb.toString();
    }
}
