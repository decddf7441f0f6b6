/*
 * Plain serializable bean for one ability-service row, with a getter and setter for each of its
 * twelve string fields and a toString that prints them all. It holds suppCode and the store name,
 * category names and codes for the second to fourth levels, a date range, an amount and an update
 * time. No field is parsed, checked or defaulted, so each reads null until it is set.
 */
package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;

/** 能力服务数据实体类 */
public class AppAbilityListData implements Serializable {
    private String suppCode;
    private String storeName;
    /**
     * Names and codes come in pairs for the second, third and fourth category levels; no
     * first-level field is kept here, although the list request filters by firCateCode.
     */
    private String secCateName;
    private String secCateCode;
    private String thirdCateName;
    private String thirdCateCode;
    private String fourthCateName;
    private String fourthCateCode;
    /**
     * Dates, amount and update time are all kept as text exactly as set, so any parsing or
     * comparison has to happen in the caller.
     */
    private String startDate;
    private String endDate;
    private String amount;
    private String updateTime;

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

    public String getSecCateCode() {
        return secCateCode;
    }

    public void setSecCateCode(String secCateCode) {
        this.secCateCode = secCateCode;
    }

    public String getThirdCateName() {
        return thirdCateName;
    }

    public void setThirdCateName(String thirdCateName) {
        this.thirdCateName = thirdCateName;
    }

    public String getThirdCateCode() {
        return thirdCateCode;
    }

    public void setThirdCateCode(String thirdCateCode) {
        this.thirdCateCode = thirdCateCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSuppCode() {
        return suppCode;
    }

    public void setSuppCode(String suppCode) {
        this.suppCode = suppCode;
    }

    public String getFourthCateName() {
        return fourthCateName;
    }

    public void setFourthCateName(String fourthCateName) {
        this.fourthCateName = fourthCateName;
    }

    public String getFourthCateCode() {
        return fourthCateCode;
    }

    public void setFourthCateCode(String fourthCateCode) {
        this.fourthCateCode = fourthCateCode;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, which differs from the order of the accessors
        // above.
        return "AppAbilityListData{" + "suppCode='" + suppCode + '\'' + ", storeName='" + storeName + '\'' + ", secCateName='" + secCateName + '\'' + ", secCateCode='" + secCateCode + '\'' + ", thirdCateName='" + thirdCateName + '\'' + ", thirdCateCode='" + thirdCateCode + '\'' + ", fourthCateName='" + fourthCateName + '\'' + ", fourthCateCode='" + fourthCateCode + '\'' + ", startDate='" + startDate + '\'' + ", endDate='" + endDate + '\'' + ", amount='" + amount + '\'' + ", updateTime='" + updateTime + '\'' + '}';
    }
}
