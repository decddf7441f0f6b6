/*
 * Wraps a SoServiceOrderOperationRefundOrderCountBody under orderCount while also extending
 * SoServiceOrderOperationNormalBody, so the count is reached as
 * getOrderCount().getData().getCancelQty(), where any step may be null.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 退改货 获取拒单数网络请求model
 */
public class SoServiceOrderOperationRefundOrderCountModel extends SoServiceOrderOperationNormalBody {
    private SoServiceOrderOperationRefundOrderCountBody orderCount;

    public SoServiceOrderOperationRefundOrderCountBody getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(SoServiceOrderOperationRefundOrderCountBody orderCount) {
        this.orderCount = orderCount;
    }
}
