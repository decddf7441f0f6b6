/*
 * Serializable holder for one order line: an item code and name, a refund flag, the sale quantity,
 * a line id and two totals. Every value is a String stored exactly as given, so quantities and
 * money are never parsed or checked here. OrderInfoBean holds these in its orderItems list.
 */
package com.mivaro.snaroundseller.print.print.bean;

import java.io.Serializable;

public class OrderGoodsInfo implements Serializable{
    private String cmmdtyCode;//商品编码
    private String cmmdtyName;//商品名称
    private String refundFlag;//退款标识
    /**
     * The quantity is a String and is null until set, so callers must parse it, for example
     * Integer.parseInt("3"), before doing any arithmetic.
     */
    private String saleQty;      //销售数量
    private String orderItemId;     //商品明细号
    /**
     * An independent field from cscTotalMoney: setting one never changes the other.
     */
    private String totalAmount;
    private String cscTotalMoney;//销售总价
    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }
    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }
    public String getRefundFlag() {
        return refundFlag;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }
    public String getCmmdtyName() {
        return cmmdtyName;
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
        return orderItemId;
    }
    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }
    public String getSaleQty() {
        return saleQty;
    }
    public String getCscTotalMoney() {
        return cscTotalMoney;
    }
    public void setCscTotalMoney(String cscTotalMoney) {
        this.cscTotalMoney = cscTotalMoney;
    }

}
