/*
 * An immutable six-field record whose toString joins the fields with "|" in constructor order.
 * Every field is already a string, so the caller formats the times, status and duration before
 * building it. A null field prints as "null".
 */
package com.mivaro.statistics.beans;

/**
 * One accelerated-access record: createTime|domainName|startIp|endIp|rspStatus|requestTime.
 */
public final class AcsData {
    private final String createTime;
    private final String domainName;
    private final String startIpAddress;
    private final String endIpAddress;
    private final String rspStatus;
    private final String requestTime;

    public AcsData(String createTime, String domainName, String startIpAddress, String endIpAddress,
                   String rspStatus, String requestTime) {
        this.createTime = createTime;
        this.domainName = domainName;
        this.startIpAddress = startIpAddress;
        this.endIpAddress = endIpAddress;
        this.rspStatus = rspStatus;
        this.requestTime = requestTime;
    }

    @Override
    public String toString() {
        // 80 is only the buffer's starting capacity; longer lines make it grow.
        return new StringBuffer(80).append(createTime).append("|").append(domainName).append("|")
                .append(startIpAddress).append("|").append(endIpAddress).append("|")
                .append(rspStatus).append("|").append(requestTime).toString();
    }
}
