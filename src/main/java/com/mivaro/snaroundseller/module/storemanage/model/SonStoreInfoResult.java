/*
 * Outer wrapper for the store basic-info lookup. It holds a SonStoreInfoBody under O2OStoreInfo,
 * the key StoreApi.queryO2OStoreInfo sends, plus its own returnFlag, errorCode and errorMsg.
 * Status fields therefore exist both here and in the nested body, and each level is read
 * separately.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 门店基本信息
 */

public class SonStoreInfoResult implements Serializable{


    /**
     * The field keeps the capitalised name O2OStoreInfo, identical to the request key.
     */
    private SonStoreInfoBody O2OStoreInfo;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public SonStoreInfoBody getO2OStoreInfo() {
        return O2OStoreInfo;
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

    public void setO2OStoreInfo(SonStoreInfoBody o2OStoreInfo) {
        // The parameter is spelled o2OStoreInfo, so the assignment reaches the field without a
        // this prefix.
        O2OStoreInfo = o2OStoreInfo;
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
        return "SonStoreInfoResult{" +
                "O2OStoreInfo=" + O2OStoreInfo +
                ", returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
