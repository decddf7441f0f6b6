/*
 * Plain serializable bean for one reservation row. It holds the store name, category names for the
 * second to fourth levels, a service date, an operation time and three quantity strings. Each of
 * the nine fields has a getter and setter and starts as null, and toString prints them in
 * declaration order.
 */
package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;

/** 预约列表数据实体类 */
public class AppAbilityReservationListData implements Serializable {
    private String storeName;
    private String secCateName;
    private String thirdCateName;
    private String fourthCateName;
    /**
     * Unlike the ability row, this row carries only category names with no codes, and a single
     * service date instead of a date range.
     */
    private String serviceDate;
    private String optTime;
    /**
     * amount, used and surplus are stored as separate strings; nothing here computes one from the
     * others or checks that they agree.
     */
    private String amount;
    private String used;
    private String surplus;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSecCateName() {
        return secCateName;
    }

    public void setSecCateName(String secCateName) {
        this.secCateName = secCateName;
    }

    public String getThirdCateName() {
        return thirdCateName;
    }

    public void setThirdCateName(String thirdCateName) {
        this.thirdCateName = thirdCateName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getFourthCateName() {
        return fourthCateName;
    }

    public void setFourthCateName(String fourthCateName) {
        this.fourthCateName = fourthCateName;
    }

    @Override
    public String toString() {
        return "AppAbilityReservationListData{" + "storeName='" + storeName + '\'' + ", secCateName='" + secCateName + '\'' + ", thirdCateName='" + thirdCateName + '\'' + ", fourthCateName='" + fourthCateName + '\'' + ", serviceDate='" + serviceDate + '\'' + ", optTime='" + optTime + '\'' + ", amount='" + amount + '\'' + ", used='" + used + '\'' + ", surplus='" + surplus + '\'' + '}';
    }
}
