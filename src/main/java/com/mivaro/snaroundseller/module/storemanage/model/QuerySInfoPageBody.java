/*
 * Serializable holder for a store information page: a list of StoreInfoBody entries beside
 * returnFlag, errorCode and errorMsg. All members are plain accessors with no checks.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;
import java.util.List;

/**
 * @classname  店铺信息页面
 */

public class QuerySInfoPageBody implements Serializable{

    /**
     * Null until set, and stored and returned by reference rather than copied. toString prints the
     * list through each entry's own toString.
     */
    private List<StoreInfoBody> storeInfo;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public List<StoreInfoBody> getStoreInfo() {
        return storeInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setStoreInfo(List<StoreInfoBody> storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "QuerySInfoPageBody{" +
                "storeInfo=" + storeInfo +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                '}';
    }
}
