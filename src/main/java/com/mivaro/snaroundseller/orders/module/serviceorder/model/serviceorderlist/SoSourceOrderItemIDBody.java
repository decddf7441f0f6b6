/*
 * Top-level model for a customer's original purchase: order id, merchant, sale time, paid and
 * refund amounts, a refund-button flag and a list of SoSourceOrderDataBody orders. Each of those
 * orders holds its own SoSourceOrderDetailBody rows, so data runs from this object down two list
 * levels.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import java.io.Serializable;
import java.util.List;

/**
 * 用户购买时的原始订单
 */
public class SoSourceOrderItemIDBody implements Serializable {
    private String sourceOrderItemId;
    private String merchantName;
    private String saleTime;
    private String actualAmount;
    private String applyRefundAmount;
    private String applyRefundReason;
    /**
     * The refund-button flag is a String, not a boolean, and nothing here checks or parses its
     * value.
     */
    private String showRefundBtn;

    // 原始订单对象
    private List<SoSourceOrderDataBody> orderDetail;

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

    public String getShowRefundBtn() {
        return showRefundBtn;
    }

    public void setShowRefundBtn(String showRefundBtn) {
        this.showRefundBtn = showRefundBtn;
    }

    /**
     * Although it shares the name orderDetail with the field on SoSourceOrderDataBody, this list
     * holds SoSourceOrderDataBody, not detail rows; the live list is returned and may be null.
     */
    public List<SoSourceOrderDataBody> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<SoSourceOrderDataBody> orderDetail) {
        this.orderDetail = orderDetail;
    }
}
