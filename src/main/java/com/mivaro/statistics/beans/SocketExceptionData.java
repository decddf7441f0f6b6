/*
 * Records one socket exception with its time, socket key, request URL, code, name and detail. It
 * also serves as an HttpRecord, so ping, DNS and traceroute results can be stored on it. toString
 * logs a debug line and returns the pipe-separated record, with the exception detail and the three
 * probe results encoded.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketExceptionData implements DataBean,HttpRecord
{
    private String createTime;
    private String exceptionThrowTime;
    private String socketKey;
    private String exceptionCode;
    private String exceptionName;
    private String exceptionInfo;
    private String pingValue;
    private String dnsValue;
    private String tracerouteValue;
    private String requestUrl;

    public SocketExceptionData()
    {
        // Only createTime is set here; every other field stays null until its setter runs.
        createTime = StatisticsUtils.formatNow();
    }

    public void setExceptionThrowTime(String exceptionThrowTime)
    {
        this.exceptionThrowTime = exceptionThrowTime;
    }

    public void setSocketKey(String socketKey)
    {
        this.socketKey = socketKey;
    }

    @Override
    public String getExceptionCode()
    {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode)
    {
        this.exceptionCode = exceptionCode;
    }

    public void setExceptionName(String exceptionName)
    {
        this.exceptionName = exceptionName;
    }

    public void setExceptionInfo(String exceptionInfo)
    {
        this.exceptionInfo = exceptionInfo;
    }

    @Override
    public String getPingValue()
    {
        return pingValue;
    }

    @Override
    public void setPingValue(String pingValue)
    {
        this.pingValue = pingValue;
    }

    @Override
    public String getDnsValue()
    {
        return dnsValue;
    }

    @Override
    public void setDnsValue(String dnsValue)
    {
        this.dnsValue = dnsValue;
    }

    @Override
    public String getTracerouteValue()
    {
        return tracerouteValue;
    }

    @Override
    public void setTracerouteValue(String tracerouteValue)
    {
        this.tracerouteValue = tracerouteValue;
    }

    public void setRequestUrl(String requestUrl)
    {
        this.requestUrl = requestUrl;
    }

    @Override
    public String getRequestHostUrl(){
        String end = "";
        if(requestUrl != null){
            // Takes the text before the first "/"; for example, "host:80/x" gives "host:80".
            String[] sArray = requestUrl.split("/");
            end = sArray[0];
            if (end != null && end.length() == 0 && sArray.length >= 2){
                end = sArray[1];
            }
        }
        return "http://" + end;
    }

    @Override
    public String toString()
    {
        // The debug line leaves out requestUrl, although the returned record includes it.
        Logger.debug("SocketExceptionData [createTime=" + createTime
            + ", exceptionThrowTime=" + exceptionThrowTime
            + ", socketKey=" + socketKey
            + ", exceptionCode=" + exceptionCode
            + ", exceptionName=" + exceptionName
            + ", exceptionInfo=" + exceptionInfo
            + ", pingValue=" + pingValue
            + ", dnsValue=" + dnsValue
            + ", tracerouteValue=" + tracerouteValue + "]");
        StringBuffer sb = new StringBuffer(50);
        // Writes ten columns, with requestUrl as stored rather than reduced to its host.
        // exceptionInfo and the three probe values go through encodeBase64, and the other columns
        // are written as stored.
        sb.append(createTime)
            .append("|").append(exceptionThrowTime)
            .append("|").append(socketKey)
            .append("|").append(requestUrl)
            .append("|").append(exceptionCode)
            .append("|").append(exceptionName)
            .append("|").append(StatisticsUtils.encodeBase64(exceptionInfo))
            .append("|").append(StatisticsUtils.encodeBase64(pingValue))
            .append("|").append(StatisticsUtils.encodeBase64(dnsValue))
            .append("|").append(StatisticsUtils.encodeBase64(tracerouteValue));
        return sb.toString();
    }
    
    @Override
    public boolean ignoreInterval()
    {
        // Always false here, whereas the ProbeData flag can be set.
        return false;
    }
}
