/*
 * Serializable holder for the querySideSNAF section of the delivery info result. It holds the
 * three fares that ShipCostsActivity edits and StoreDeliveryApi.updateShipCost sends, plus the
 * store code and the section's own status. Fares stay Strings, just as the update request sends
 * them, so no number format is applied in either direction.
 */
package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

public class QuerySideSNAF implements Serializable{

    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Has the same name as the freightFare key that updateShipCost sends, so a value read here can
     * be sent back unchanged.
     */
    private String freightFare;
    private String freightFreeFare;
    private String sendFare;
    private String storeCode;


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setFreightFare(String freightFare) {
        this.freightFare = freightFare;
    }

    public String getFreightFare() {
        return freightFare;
    }

    public void setFreightFreeFare(String freightFreeFare) {
        this.freightFreeFare = freightFreeFare;
    }

    public String getFreightFreeFare() {
        return freightFreeFare;
    }

    public void setSendFare(String sendFare) {
        this.sendFare = sendFare;
    }

    public String getSendFare() {
        return sendFare;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }



}
