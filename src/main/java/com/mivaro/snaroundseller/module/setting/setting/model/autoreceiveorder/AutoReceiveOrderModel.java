/*
 * Serializable result holder for an auto-receive-order query. It carries the error code, error
 * message and return flag beside the nested query result, and exposes each through a plain getter
 * and setter with no checks.
 */
package com.mivaro.snaroundseller.module.setting.setting.model.autoreceiveorder;

import java.io.Serializable;

public class AutoReceiveOrderModel implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    /**
     * Nested query result. It stays null until set, and toString prints it through its own
     * toString, or as null.
     */
    private AutoReceiveOrderResut queryAutoReceiveOrder;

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

    public AutoReceiveOrderResut getQueryAutoReceiveOrder() {
        return queryAutoReceiveOrder;
    }

    public void setQueryAutoReceiveOrder(AutoReceiveOrderResut queryAutoReceiveOrder) {
        this.queryAutoReceiveOrder = queryAutoReceiveOrder;
    }

    @Override
    public String toString() {
        return "AutoReceiveOrderModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", queryAutoReceiveOrder=" + queryAutoReceiveOrder +
                '}';
    }
}
