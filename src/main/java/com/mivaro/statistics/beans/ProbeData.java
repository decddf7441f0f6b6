/*
 * Carries the network probe results for one host. The ping, DNS and traceroute text are set
 * through the HttpRecord methods, while the exception code and host URL are fixed at construction.
 */
package com.mivaro.statistics.beans;

public final class ProbeData implements HttpRecord
{
    private String pingValue;
    private String dnsValue;
    private String tracerouteValue;
    private int exceptionCode;
    private String requestHostUrl;
    private String host;
    private boolean intervalIgnored = false;

    public ProbeData(String host, final int exceptionCode, final String requestHostUrl)
    {
        // The probe results start as "" rather than null until their setters run.
        this.pingValue = "";
        this.dnsValue = "";
        this.tracerouteValue = "";
        this.exceptionCode = 0;
        this.requestHostUrl = "";
        this.host = "";
        // host and requestHostUrl are stored as passed, null included.
        this.host = host;
        this.exceptionCode = exceptionCode;
        this.requestHostUrl = requestHostUrl;
    }

    @Override
    public void setPingValue(String value)
    {
        this.pingValue = value;
    }

    @Override
    public String getPingValue()
    {
        return this.pingValue;
    }

    @Override
    public void setDnsValue(String value)
    {
        this.dnsValue = value;
    }

    @Override
    public String getDnsValue()
    {
        return this.dnsValue;
    }

    @Override
    public void setTracerouteValue(String value)
    {
        this.tracerouteValue = value;
    }

    @Override
    public String getTracerouteValue()
    {
        return this.tracerouteValue;
    }

    @Override
    public String getExceptionCode()
    {
        // The int code is returned as its decimal string; for example, 0 gives "0".
        return String.valueOf(exceptionCode);
    }

    @Override
    public String getRequestHostUrl()
    {
        return this.requestHostUrl;
    }

    public String getHost()
    {
        return host;
    }

    public void setIgnoreInterval(boolean ignored)
    {
        // Defaults to false; ignoreInterval reports whatever was last set here.
        this.intervalIgnored = ignored;
    }

    @Override
    public boolean ignoreInterval()
    {
        return this.intervalIgnored;
    }
}
