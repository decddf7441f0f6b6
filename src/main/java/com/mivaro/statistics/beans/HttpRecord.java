package com.mivaro.statistics.beans;

/**
 * A request record that can carry network probe results (ping, DNS, traceroute).
 */
public interface HttpRecord {
    void setPingValue(String value);

    String getPingValue();

    void setDnsValue(String value);

    String getDnsValue();

    void setTracerouteValue(String value);

    String getTracerouteValue();

    String getExceptionCode();

    String getRequestHostUrl();

    boolean ignoreInterval();
}
