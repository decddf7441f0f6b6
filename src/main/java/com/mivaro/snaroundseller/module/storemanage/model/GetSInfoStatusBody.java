/*
 * Serializable holder for the outcome part of a store status lookup: returnFlag, errorCode and
 * errorMsg. All three are strings with plain accessors and no checks.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname  门店状态信息的错误之类的信息
 */

public class GetSInfoStatusBody implements Serializable{

    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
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
        // Lists all three fields, in the order errorCode, errorMsg, returnFlag.
        return "GetSInfoStatusBody{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                '}';
    }
}
