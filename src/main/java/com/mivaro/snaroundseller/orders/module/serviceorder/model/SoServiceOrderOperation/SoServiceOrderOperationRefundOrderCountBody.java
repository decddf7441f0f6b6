/*
 * Response model whose data field holds a SoServiceOrderOperationRefundOrderCountDataBody, with
 * any other members inherited from SoServiceOrderOperationNormalBody; data stays null until it is
 * set.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 退改货 获取拒单数网络请求返回的model
 */
public class SoServiceOrderOperationRefundOrderCountBody extends SoServiceOrderOperationNormalBody {
    /**
     * 退改货 获取拒单数网络请求返回的data的model
     */
    private SoServiceOrderOperationRefundOrderCountDataBody data;

    public SoServiceOrderOperationRefundOrderCountDataBody getData() {
        return data;
    }

    public void setData(SoServiceOrderOperationRefundOrderCountDataBody data) {
        this.data = data;
    }
}
