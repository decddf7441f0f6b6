/*
 * Serializable holder for one coupon's name and amount, both plain strings stored and returned
 * unchanged. OrderInfoBean keeps a list of these as its coupon items.
 */
package com.mivaro.snaroundseller.print.print.bean;

import java.io.Serializable;

public class OrderCouponInfo implements Serializable{

    private String couponName; // 优惠券名称
    private String couponAmount;// 优惠券金额
    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponName() {
        return couponName;
    }

}
