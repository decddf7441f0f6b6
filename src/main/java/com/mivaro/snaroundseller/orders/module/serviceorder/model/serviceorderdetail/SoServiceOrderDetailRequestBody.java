/*
 * Carries the five lookup and amount values declared below, all as Strings. Nothing is validated
 * or required, so any of them may be null. The class is Serializable, so it can be written with
 * Java serialization.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail;

import java.io.Serializable;

/**
 * 服务订单详情 请求体<br>
 */
public class SoServiceOrderDetailRequestBody implements Serializable {
    /**
     * 源服务单编号
     */
    private String asomOrderItemId;
    /**
     * 商家编号
     */
    private String merchantCode;
    /**
     * 源订单行Id
     */
    private String sourceOrderItemId;
    /**
     * 二次销售单编号
     */
    private String orderNo;
    /**
     * 实付
     */
    private String actualAmount;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Text, so an amount such as 12.50 is kept exactly as the caller wrote it.
     */
    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    @Override
    public String toString() {
        // Prints merchantCode first, unlike the declaration order, and wraps each value in quotes
        // even when null, giving for example merchantCode='null'.
        return "SoServiceOrderDetailRequestBody{" +
                "merchantCode='" + merchantCode + '\'' +
                ", asomOrderItemId='" + asomOrderItemId + '\'' +
                ", sourceOrderItemId='" + sourceOrderItemId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", actualAmount='" + actualAmount + '\'' +
                '}';
    }
}
