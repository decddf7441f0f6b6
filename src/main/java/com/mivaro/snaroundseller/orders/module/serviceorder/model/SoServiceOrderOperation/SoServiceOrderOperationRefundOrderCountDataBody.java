/*
 * Holds the single cancelQty value of the count response; because the quantity is a String,
 * callers must parse it and handle null or non-numeric text themselves.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import java.io.Serializable;

/**
 * 退改货 获取拒单数网络请求返回的data的model
 */
public class SoServiceOrderOperationRefundOrderCountDataBody implements Serializable {
    /**
     * 数量
     */
    private String cancelQty;

    public String getCancelQty() {
        return cancelQty;
    }

    public void setCancelQty(String cancelQty) {
        this.cancelQty = cancelQty;
    }
}
