/*
 * Pairs a tab label (tableName) with a couponStatus string; toString prints both in single quotes.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;

public class CouponListTab implements Serializable {
    private String tableName ;
    /**
     * Stored as text, like the status filter in CouponApi.queryCouponList.
     */
    private String couponStatus ;

    public String getTableName() {
        return tableName;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    @Override
    public String toString() {
        return "CouponListTab{" +
                "tableName='" + tableName + '\'' +
                ", couponStatus='" + couponStatus + '\'' +
                '}';
    }
}
