/*
 * Holds a single StoreInfoBody, where QuerySInfoPageBody holds a list, together with returnFlag,
 * errorCode and errorMsg. SonStoreInfoResult nests it under O2OStoreInfo.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 门店基本信息
 */

public class SonStoreInfoBody implements Serializable{

    /**
     * A single entry, null until set; toString embeds its text.
     */
    private StoreInfoBody storeInfo;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public StoreInfoBody getStoreInfo() {
        return storeInfo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setStoreInfo(StoreInfoBody storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "SonStoreInfoBody{" +
                "storeInfo=" + storeInfo +
                ", returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
