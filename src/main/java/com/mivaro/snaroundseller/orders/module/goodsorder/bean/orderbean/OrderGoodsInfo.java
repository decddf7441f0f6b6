/*
 * Describes one goods line of an order: commodity code and name, price and totals, quantity, a
 * refund flag, and the refund count, money, status and status text. All values are strings. Two
 * fields take their JSON keys from @SerializedName, so Gson maps returnStatus and returnStatusDesc
 * onto refundStatus and refundStatusDesc. Every other field uses its own name as the key.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderGoodsInfo implements Serializable{
    /**
     *商品code
     */
   private String cmmdtyCode;  
    /**
     *退款标志
     */
   private String refundFlag;  
    /**
     *商品名称
     */
   private String cmmdtyName;  
    /**
     *商品价格
     */
   private String totalAmount;  
    /**
     *订单行id
     */
   private String orderItemId;  
    /**
     *购买数量
     */
   private String saleQty;  
    /**
     *商品总价
     */
   private String cscTotalMoney;  

    /**
     * 退款数量
     */
   private String refundNum;

    /**
     * 退款金额
     */
   private String refundMoney;

    /**
     * 退款状态
     */
    @SerializedName("returnStatus")
    private String refundStatus;

    /**
     * 退款状态描述
     */
    @SerializedName("returnStatusDesc")
    private String refundStatusDesc;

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

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
    public String getTotalAmount() {
        return totalAmount;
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

    /**
     * cscTotalMoney and totalAmount are separate strings. No method here derives one from the
     * other or from saleQty, so callers must set each one themselves.
     */
    public String getCscTotalMoney() {
        return cscTotalMoney;
    }

    public void setCscTotalMoney(String cscTotalMoney) {
        this.cscTotalMoney = cscTotalMoney;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * When the bean comes from Gson, this holds the value read from the returnStatus key. Renaming
     * the field does not change that key, but removing the annotation would.
     */
    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Backed by the returnStatusDesc key in the same way. Status and description are stored
     * separately, and nothing keeps them consistent.
     */
    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }
}
