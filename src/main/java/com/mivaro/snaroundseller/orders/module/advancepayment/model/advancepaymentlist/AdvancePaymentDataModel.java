/*
 * Holds the advance payment list reply: returnFlag and errorMsg give the outcome, and complain
 * holds the count and the orders.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist;

import java.io.Serializable;

/**
 * 先行赔付列表查询结果
 */
public class AdvancePaymentDataModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private AdvancePaymentListBody complain;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdvancePaymentListBody getComplain() {
        return complain;
    }
}
