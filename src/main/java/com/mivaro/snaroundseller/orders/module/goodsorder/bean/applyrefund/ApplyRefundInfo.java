/*
 * Holds the outcome of a refund application for one order: the order number, a return flag with an
 * error code and message, and a list of per-goods entries. The values only pass through getters
 * and setters. Nothing here checks that the flag and the error fields agree.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund;

import java.io.Serializable;
import java.util.List;

public class ApplyRefundInfo implements Serializable {
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 退货标识
     */
    private String returnFlag;
    /**
     * 错误码
     */
    private String errorCode;
    /**
     * 错误信息
     */
    private String errorMsg;
    /**
     * 列表
     */
    private List<ApplyRefundGoodsItem> itemNoItems;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<ApplyRefundGoodsItem> getItemNoItems() {
        return itemNoItems;
    }

    /**
     * Keeps the caller's list reference itself, not a copy, so later changes to that list show
     * through getItemNoItems.
     */
    public void setItemNoItems(List<ApplyRefundGoodsItem> itemNoItems) {
        this.itemNoItems = itemNoItems;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
