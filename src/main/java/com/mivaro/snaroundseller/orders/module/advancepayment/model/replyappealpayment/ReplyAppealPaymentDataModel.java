/*
 * Holds the agree or appeal reply. complain is of this same class, so the nested result's flag,
 * code and message come through the same getters.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment;

import java.io.Serializable;

/**
 * 同意/申诉结果; complain 节点带内层结果
 */
public class ReplyAppealPaymentDataModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private ReplyAppealPaymentDataModel complain;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ReplyAppealPaymentDataModel getComplain() {
        return complain;
    }
}
