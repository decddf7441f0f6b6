/*
 * Groups the values that one row of an order goods dialog shows: a value type, goods text,
 * quantity, price, remark and, optionally, refund details. Two constructors build it. The shorter
 * one leaves all four refund fields null, and any field can be changed later through its setter.
 * Every value except the int type is a string, so callers format amounts and counts themselves.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import java.io.Serializable;

public class OrderGoodsDialogInfo implements Serializable {
    /**
     * 商品价格类型
     */
    private int valueType;
    /**
     * 商品信息
     */
    private String goodsInfo;
    /**
     * 商品数量
     */
    private String goodsNums;
    /**
     * 金额
     */
    private String priceInfo;
    /**
     * 备注
     */
    private String remarkInfo;
    /**
     * 退款数量
     */
    private String refundNum;
    /**
     * 退款状态描述
     */
    private String refundStatusDesc;
    /**
     * 退款状态
     */
    private String refundStatus;
    /**
     * 退款金额
     */
    private String refundMoney;

    /**
     * Used for rows without refund data; refundNum, refundStatusDesc, refundStatus and refundMoney
     * stay null until their setters are called.
     */
    public OrderGoodsDialogInfo(int valueType, String goodsInfo, String goodsNums, String priceInfo, String remarkInfo){
        this.valueType = valueType;
        this.goodsInfo = goodsInfo;
        this.goodsNums = goodsNums;
        this.priceInfo = priceInfo;
        this.remarkInfo = remarkInfo;
    }

    /**
     * The parameter order differs from the field order: the eighth argument is refundMoney and the
     * ninth is refundStatus. A call ending in ("1", "Refunded", "9.90", "2") stores refundMoney
     * 9.90 and refundStatus 2. Swapping those two arguments still compiles, because both are
     * strings.
     */
    public OrderGoodsDialogInfo(int valueType, String goodsInfo, String goodsNums, String priceInfo, String remarkInfo, String refundNum, String refundStatusDesc, String refundMoney, String refundStatus){
        this.valueType = valueType;
        this.goodsInfo = goodsInfo;
        this.goodsNums = goodsNums;
        this.priceInfo = priceInfo;
        this.remarkInfo = remarkInfo;
        this.refundNum = refundNum;
        this.refundStatusDesc=refundStatusDesc;
        this.refundMoney=refundMoney;
        this.refundStatus=refundStatus;
    }

    /**
     * No range is checked for valueType; any int passed to a constructor or to the setter is kept
     * as is.
     */
    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(String goodsNums) {
        this.goodsNums = goodsNums;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getRemarkInfo() {
        return remarkInfo;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }
}
