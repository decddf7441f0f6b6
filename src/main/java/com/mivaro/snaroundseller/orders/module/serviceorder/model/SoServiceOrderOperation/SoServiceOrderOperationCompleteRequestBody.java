/*
 * Plain request holder for completing a service order. merchantCode and asomOrderItemId are stored
 * and returned exactly as set, without checks, and stay null until set.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import java.io.Serializable;

/**
 * 完成服务请求体
 */
public class SoServiceOrderOperationCompleteRequestBody implements Serializable {
    private String merchantCode;
    private String asomOrderItemId;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }
}
