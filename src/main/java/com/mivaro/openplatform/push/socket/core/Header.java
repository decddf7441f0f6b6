/*
 * Holds the head fields of a push packet. idsRMe, deviceId, storeCode and appName can only be set,
 * errorCode and custNo can only be read, and type, biz and date can be both.
 */
package com.mivaro.openplatform.push.socket.core;

/**
 * Packet head. type "1" is a request, "2" a response; biz is the business code
 * ("0001" auth, "0002" message, "0003" receipt, "0004" heartbeat).
 */
public class Header {
    private String type;
    private String biz;
    private String idsRMe;
    private String deviceId;
    private String storeCode;
    private String appName;
    private String date;
    private String errorCode;
    private String custNo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setIdsRMe(String idsRMe) {
        this.idsRMe = idsRMe;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is stored as given; this class neither parses nor checks its format.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCustNo() {
        return custNo;
    }

    @Override
    public String toString() {
        // Prints only type, biz, errorCode and date, so logged packets leave out the device,
        // store, app and customer fields.
        return "Header{type=" + type + ", biz=" + biz + ", errorCode=" + errorCode + ", date=" + date + "}";
    }
}
