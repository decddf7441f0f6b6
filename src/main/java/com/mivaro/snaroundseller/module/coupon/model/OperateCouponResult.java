/*
 * Serializable status-only reply with returnFlag, errorCode and errorMsg; CouponCreateResult and
 * CouponEditResult extend it unchanged.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;

/**
 * 优惠券状态操作(暂停/终止/重启/删除)返回结果
 */
public class OperateCouponResult implements Serializable {
    /**
     * No field has an initial value, so each getter returns null until it is set.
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
