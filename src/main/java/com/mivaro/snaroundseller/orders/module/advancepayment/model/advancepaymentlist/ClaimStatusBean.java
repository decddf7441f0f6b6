/*
 * Holds one claim status as a code and its description, both read-only through getters.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist;

import java.io.Serializable;

/**
 * 理赔单状态节点
 */
public class ClaimStatusBean implements Serializable {
    private String claimStatus;
    private String claimStatusDesc;

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getClaimStatusDesc() {
        return claimStatusDesc;
    }
}
