/*
 * Holds the claim code and the list of its processing records, both read through getters with no
 * setters.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack;

import java.io.Serializable;
import java.util.List;

/**
 * 处理进度: 理赔单号与记录
 */
public class AdvancePaymentProcessingTrackListBody implements Serializable {
    private String claimCode;
    private List<AdvancePaymentProcessingTrackDataBody> recordInfos;

    public String getClaimCode() {
        return claimCode;
    }

    public List<AdvancePaymentProcessingTrackDataBody> getRecordInfos() {
        return recordInfos;
    }
}
