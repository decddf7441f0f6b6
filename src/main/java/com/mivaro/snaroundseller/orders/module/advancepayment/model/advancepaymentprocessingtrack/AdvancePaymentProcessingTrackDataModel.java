/*
 * Holds the processing track reply: returnFlag gives the outcome, and complain holds the claim
 * code and its records.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack;

import java.io.Serializable;

/**
 * 处理进度查询结果
 */
public class AdvancePaymentProcessingTrackDataModel implements Serializable {
    private String returnFlag;
    private AdvancePaymentProcessingTrackListBody complain;

    public String getReturnFlag() {
        return returnFlag;
    }

    public AdvancePaymentProcessingTrackListBody getComplain() {
        return complain;
    }
}
