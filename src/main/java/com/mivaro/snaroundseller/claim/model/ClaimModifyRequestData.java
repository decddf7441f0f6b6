/*
 * Holds a claim submission as a flat set of string fields with getters and setters. There are no
 * defaults or checks, so every field stays null until it is set. The caller must fill in whatever
 * the receiving side requires before the object is used.
 */
package com.mivaro.snaroundseller.claim.model;

public class ClaimModifyRequestData {
    private String shopCode;// 门店编码
    private String compType;
    private String orderNo;//订单编号
    private String initiator;//发起人
    private String status;// 状态
    private String describe;//描述



    private String applyExplain;// 申请退款原因
    /**
     * Stored as a string, so the caller picks the number format; 12.5 could be set as "12.5" or
     * "12.50", and nothing here normalizes it.
     */
    private String applyAmount;// 申请退款金额
    private String bizTypeCode;// 申请退款细分的类型

    /**
     * Passed through unchanged, like every other field here.
     */
    private String storeDeliveryMode;

    public String getStoreDeliveryMode() {
        return storeDeliveryMode;
    }

    public void setStoreDeliveryMode(String storeDeliveryMode) {
        this.storeDeliveryMode = storeDeliveryMode;
    }

    public String getPicIds() {
        return picIds;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    /**
     * Declared after its accessors, which has no effect on behavior. It is a single string, so the
     * caller must join several picture ids into one value.
     */
    private String picIds; //凭证
    private String applyTel;//申请人电话

    public String getApplyTel() {
        return applyTel;
    }

    public void setApplyTel(String applyTel) {
        this.applyTel = applyTel;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getApplyExplain() {
        return applyExplain;
    }

    public void setApplyExplain(String applyExplain) {
        this.applyExplain = applyExplain;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getBizTypeCode() {
        return bizTypeCode;
    }

    public void setBizTypeCode(String bizTypeCode) {
        this.bizTypeCode = bizTypeCode;
    }
}
