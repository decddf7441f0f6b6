/*
 * Serializable reply of a coupon detail request: the returnFlag, errorCode and errorMsg status
 * strings plus the coupon body, each with a plain getter and setter.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import com.mivaro.snaroundseller.module.coupon.model.CouponDetailBody;
import java.io.Serializable;

/**
 * 优惠券详情返回结果, the coupon under shopCoupon
 */
public class CouponDetailResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Holds the detail body; it stays null unless a setter or the reply parser assigns it, so a
     * reader must check it first.
     */
    private CouponDetailBody shopCoupon;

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

    public CouponDetailBody getShopCoupon() {
        return shopCoupon;
    }

    public void setShopCoupon(CouponDetailBody shopCoupon) {
        this.shopCoupon = shopCoupon;
    }
}
