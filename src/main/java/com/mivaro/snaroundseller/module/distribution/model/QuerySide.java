/*
 * Serializable holder for the querySide section of the delivery info result: the store's name and
 * code, a total time, and the section's own status fields. All values are Strings with plain
 * accessors and no checks.
 */
package com.mivaro.snaroundseller.module.distribution.model;

import java.io.Serializable;

public class QuerySide implements Serializable{

    private String storeName;
    /**
     * Status of this section alone, apart from the outer result's status.
     */
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Kept as text with no unit stated here; parsing is up to the caller.
     */
    private String totalTime;
    private String storeCode;

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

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

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }
}
