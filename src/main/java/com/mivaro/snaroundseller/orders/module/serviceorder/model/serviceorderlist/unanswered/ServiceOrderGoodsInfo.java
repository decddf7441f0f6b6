/*
 * Holds one goods line of a service order as plain strings (code, name, refund flag, amount, line
 * item number, quantity and a write-off amount), each stored and read through a setter and getter
 * with no checks or conversion; being Serializable lets it travel inside a serialized order such
 * as UnansweredOrderInfoBean.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered;

import java.io.Serializable;

/**
 * 功能：服务订单商品信息
 */

public class ServiceOrderGoodsInfo implements Serializable {

    private String cmmdtyCode;//商品编码
    /**
     * Kept as raw text; this class gives the flag no meaning, so callers decide which values count
     * as refunded.
     */
    private String refundFlag;//退单标记
    private String cmmdtyName;//商品名称
    /**
     * Amounts and quantity are strings, so nothing here parses or sums them and a null or
     * non-numeric value passes through unchanged.
     */
    private String totalAmount;//商品金额
    private String orderItemId;//行项目号
    private String saleQty;//商品数量
    /**
     * Set independently of totalAmount; no relation between the two amounts is enforced.
     */
    private String cscTotalMoney;//核销金额

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getCmmdtyCode() {
        return this.cmmdtyCode;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getRefundFlag() {
        return this.refundFlag;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getCmmdtyName() {
        return this.cmmdtyName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOrderItemId() {
        return this.orderItemId;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public String getSaleQty() {
        return this.saleQty;
    }

    public String getCscTotalMoney() {
        return cscTotalMoney;
    }

    public void setCscTotalMoney(String cscTotalMoney) {
        this.cscTotalMoney = cscTotalMoney;
    }
}
