/*
 * Carries the outcome of an operation as three Strings: a return flag, an error code and an error
 * message, each set and read through plain accessors.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model;

import java.io.Serializable;

/**
 * 操作返回结果
 */
public class operationBean implements Serializable {
    /**
     * Compared as text; nothing here defines which values mean success.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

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
}
