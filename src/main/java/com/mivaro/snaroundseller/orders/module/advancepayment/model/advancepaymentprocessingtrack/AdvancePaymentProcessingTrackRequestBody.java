/*
 * Builds the processing track request for one claim of one shop, set through setters only; an
 * unset field stays null.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack;

import java.io.Serializable;

/**
 * 处理进度请求体
 */
public class AdvancePaymentProcessingTrackRequestBody implements Serializable {
    private String claimCode;
    private String shopCode;

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
