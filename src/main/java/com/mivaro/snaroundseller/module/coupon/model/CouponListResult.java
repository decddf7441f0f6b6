/*
 * Serializable reply of a coupon list request: the status strings returnFlag, errorCode and
 * errorMsg plus the page wrapper, all with plain getters and setters.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import com.mivaro.snaroundseller.module.coupon.model.CouponListWrap;
import java.io.Serializable;

/**
 * 优惠券列表返回结果, the page under the request's form key couponList
 */
public class CouponListResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Named couponList to match its key; the getter returns null when no page was assigned, so a
     * reader must check it before reading rows.
     */
    private CouponListWrap couponList;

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

    public CouponListWrap getCouponList() {
        return couponList;
    }

    public void setCouponList(CouponListWrap couponList) {
        this.couponList = couponList;
    }
}
