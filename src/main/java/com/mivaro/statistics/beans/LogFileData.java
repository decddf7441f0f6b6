/*
 * Describes one log package to upload: its source path, zip path, package info, and flags for
 * sending at once, deleting the source, and structured content. It is stored as JSON text and
 * rebuilt with fromJson. toString leaves out logZipPath while toJsonWithZipPath includes it, so
 * only the second form carries the zip path through a round trip.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传压缩包实体类类
 */
public final class LogFileData
{
    private String logTime;
    private String logPath;
    private String logZipPath;
    private String packageInfo;
    private boolean sendImmediately;
    private boolean deleteSourceFile;
    private boolean structured;

    public LogFileData(String logTime, String logPath, boolean immediately, boolean deleteSourceFile,
            boolean isStructured)
    {
        this.logTime = logTime;
        this.logPath = logPath;
        // The zip path and package info start as null; only their setters or fromJson fill them.
        logZipPath = null;
        packageInfo = null;
        this.sendImmediately = immediately;
        this.deleteSourceFile = deleteSourceFile;
        this.structured = isStructured;
    }

    /**
     * Used by fromJson, which assigns the fields directly.
     */
    public LogFileData() {}

    public String getPackageInfo()
    {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo)
    {
        this.packageInfo = packageInfo;
    }

    public String getLogPath()
    {
        return logPath;
    }

    public boolean isSendImmediately()
    {
        return sendImmediately;
    }

    public boolean isDeleteLogSourceFile()
    {
        return deleteSourceFile;
    }

    /**
     * json ---> bean 对象
     */
    public static LogFileData fromJson(String json)
    {
        LogFileData logFileData = null;
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                // A malformed string throws here before any object is made, so the method then
                // returns null.
                JSONObject jsonObject = new JSONObject(json);
                logFileData = new LogFileData();
                // optString and optBoolean turn missing keys into "" and false. A field that was
                // null when written therefore comes back as "" rather than null.
                logFileData.logTime = jsonObject.optString("logTime");
                logFileData.logPath = jsonObject.optString("logPath");
                logFileData.packageInfo = jsonObject.optString("packageInfo");
                logFileData.sendImmediately = jsonObject.optBoolean("isSendImmediately");
                logFileData.deleteSourceFile = jsonObject.optBoolean("isDeleteLogSourceFile");
                logFileData.structured = jsonObject.optBoolean("isStructured");
                // Read even though toString does not write it, so JSON produced by toString yields
                // "" here, not null.
                logFileData.logZipPath = jsonObject.optString("logZipPath");
            }
            catch(JSONException e)
            {
                Logger.logException("解析uploadLogInfo json成LogFileData对像出错.", e);
            }
        }
        // Returns null for null, empty or unparsable input, so the result must be checked before
        // use.
        return logFileData;
    }

    /**
     * bean对象 ---- json
     */
    @Override
    public String toString()
    {
        // Null fields, such as packageInfo before setPackageInfo runs, are dropped by
        // JSONObject.put rather than written as null.
        final JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put("logTime", logTime);
            jsonData.put("logPath", logPath);
            jsonData.put("packageInfo", packageInfo);
            jsonData.put("isSendImmediately", sendImmediately);
            jsonData.put("isDeleteLogSourceFile", deleteSourceFile);
            jsonData.put("isStructured", structured);

        }
        catch(final JSONException e)
        {
            Logger.logException("Bean2Json LogFileData error:", e);
        }
        return jsonData.toString();
    }

    /**
     * Uses the same keys as toString plus logZipPath. For example, after setLogZipPath the zip
     * path survives fromJson.
     */
    public String toJsonWithZipPath()
    {
        final JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put("logTime", logTime);
            jsonData.put("logPath", logPath);
            jsonData.put("packageInfo", packageInfo);
            jsonData.put("isSendImmediately", sendImmediately);
            jsonData.put("isDeleteLogSourceFile", deleteSourceFile);
            jsonData.put("isStructured", structured);
            jsonData.put("logZipPath", logZipPath);
        }
        catch(final JSONException e)
        {
            Logger.logException("Bean2Json LogFileData error:", e);
        }
        return jsonData.toString();
    }

    public String getLogZipPath()
    {
        return logZipPath;
    }

    public void setLogZipPath(String logZipPath)
    {
        this.logZipPath = logZipPath;
    }
}
