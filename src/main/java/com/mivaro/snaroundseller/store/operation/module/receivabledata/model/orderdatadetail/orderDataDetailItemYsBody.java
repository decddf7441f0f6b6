/*
 * Serializable record of four optional strings, a pay name, a coupon name and two amounts, read by
 * OrderDetailYsAdapter, which hides each row field whose value is null or empty. The amounts stay
 * as text, and nothing here parses or validates them.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail;

import java.io.Serializable;

public class orderDataDetailItemYsBody implements Serializable {

    private String payName;
    private String couponName;
    private String hkPayAmount;
    private String xdFWFAmount;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getXdFWFAmount() {
        return xdFWFAmount;
    }

    public void setXdFWFAmount(String xdFWFAmount) {
        this.xdFWFAmount = xdFWFAmount;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getHkPayAmount() {
        return hkPayAmount;
    }

    public void setHkPayAmount(String hkPayAmount) {
        this.hkPayAmount = hkPayAmount;
    }

}
