/*
 * Holds the reply of the O2O store-info query: an error code, an error message, a return code and
 * one O2OStoreInfo object, with independent accessors and no checks between them.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.privatestore;

import java.io.Serializable;

public class QueryO2OStoreInfoModel implements Serializable{

    private String errorCode;//错误代码
    private String errorMsg;//错误说明
    private String returnFlag;
    private O2OStoreInfo O2OStoreInfo;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public O2OStoreInfo getO2OStoreInfo() {
        return O2OStoreInfo;
    }

    /**
     * The assignment targets the field because the parameter differs in case. Renaming the
     * parameter to O2OStoreInfo would make this line assign the parameter to itself and leave the
     * field unset.
     */
    public void setO2OStoreInfo(O2OStoreInfo o2OStoreInfo) {
        O2OStoreInfo = o2OStoreInfo;
    }

    @Override
    public String toString() {
        return "QueryO2OStoreInfoModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", O2OStoreInfo=" + O2OStoreInfo +
                '}';
    }
}
