/*
 * Holds one coupon of an order, its amount and its name, both as plain strings with no parsing.
 * OrderInfoBean keeps a list of these.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import java.io.Serializable;

public class OrderCouponInfo implements Serializable {
    /**
     * 优惠券金额
     */
   private String couponAmount;
    /**
     * 优惠券名称
     */
    private String couponName;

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
