/*
 * Carries the four string values of a request that accepts a goods return for a store's order:
 * store code, return request id, goods send-back mode and order number. Each value passes through
 * a plain getter and setter, and nothing checks it.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver;

import java.io.Serializable;

public class SoGoodAgreeReturnRequestBody implements Serializable {
    /**
     * 门店编码
     */
    private String shopCode;
    /**
     * 退货单id
     */
    private String returnQuestId;
    /**
     * 货物发回方式
     */
    private String sendType;
    /**
     * 订单编号
     */
    private String orderNo;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReturnQuestId() {
        return returnQuestId;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public String getSendType() {
        return sendType;
    }

    /**
     * No set of allowed send-back modes is enforced here; any string, including null, is stored as
     * given.
     */
    public void setSendType(String sendType) {
        this.sendType = sendType;
    }
}
