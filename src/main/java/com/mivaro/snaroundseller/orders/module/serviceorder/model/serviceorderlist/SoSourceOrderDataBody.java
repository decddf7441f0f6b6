/*
 * Holds one original purchase order: merchant, sale time, paid and refund amounts, card and order
 * ids, plus the action buttons for the order and its detail rows. It is the element type of
 * SoSourceOrderItemIDBody.orderDetail, and its own orderDetail holds SoSourceOrderDetailBody rows,
 * giving a three-level nesting. Both lists stay null until set.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;

import java.io.Serializable;
import java.util.List;

/**
 * 原始订单
 */
public class SoSourceOrderDataBody implements Serializable {
    private String sourceOrderItemId;
    private String merchantName;
    private String saleTime;
    /**
     * Amounts are Strings and are not parsed or checked here.
     */
    private String actualAmount;
    private String applyRefundAmount;
    private String applyRefundReason;
    /**
     * memCardId and orderId also exist on each SoSourceOrderDetailBody; nothing here keeps the two
     * in step.
     */
    private String memCardId;
    private String orderId;

    // 原始订单按钮集合
    private List<SoServiceOrderBtnBody> orderOperateBtn;

    // 原始订单明细
    private List<SoSourceOrderDetailBody> orderDetail;

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getApplyRefundAmount() {
        return applyRefundAmount;
    }

    public void setApplyRefundAmount(String applyRefundAmount) {
        this.applyRefundAmount = applyRefundAmount;
    }

    public String getApplyRefundReason() {
        return applyRefundReason;
    }

    public void setApplyRefundReason(String applyRefundReason) {
        this.applyRefundReason = applyRefundReason;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     */
    public List<SoServiceOrderBtnBody> getOrderOperateBtn() {
        return orderOperateBtn;
    }

    public void setOrderOperateBtn(List<SoServiceOrderBtnBody> orderOperateBtn) {
        this.orderOperateBtn = orderOperateBtn;
    }

    /**
     * Works like the button list: the live list is returned, and it may be null.
     */
    public List<SoSourceOrderDetailBody> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<SoSourceOrderDetailBody> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMemCardId() {
        return memCardId;
    }

    public void setMemCardId(String memCardId) {
        this.memCardId = memCardId;
    }
}
