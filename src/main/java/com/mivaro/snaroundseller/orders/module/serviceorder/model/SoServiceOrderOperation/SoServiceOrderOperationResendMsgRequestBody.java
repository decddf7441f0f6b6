/*
 * Holds the fields of a resend-message request on a service order item: the merchant code, the
 * asom and source order item ids, and the mobile number. Every field is a nullable String set
 * through the setters without checks. Unlike the dispatch body, it does not override toString, so
 * printing it shows only the default Object identity.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import java.io.Serializable;

public class SoServiceOrderOperationResendMsgRequestBody implements Serializable {
    private String merchantCode;
    private String asomOrderItemId;
    private String mobPhoneNum;
    private String sourceOrderItemId;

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

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

}
