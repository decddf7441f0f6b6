/*
 * Top of the sign-up list response: a return flag, an error code and message, and the page under
 * queryRegistryInfo, each with a plain getter and setter.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterinforlistbean.SPEnterInforListResult;
import java.io.Serializable;

/**
 * 报名信息列表返回结果, the page under queryRegistryInfo
 */
public class SPEnterInforList implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Named after the response key, as the class comment says; a field never set reads back null,
     * so check it before reading the page.
     */
    private SPEnterInforListResult queryRegistryInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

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

    public SPEnterInforListResult getQueryRegistryInfo() {
        return queryRegistryInfo;
    }

    public void setQueryRegistryInfo(SPEnterInforListResult queryRegistryInfo) {
        this.queryRegistryInfo = queryRegistryInfo;
    }
}
