/*
 * Serializable request body with the same merchant code and two order item id fields as the resend
 * body, but with validateCode in place of the mobile number. All four values are plain Strings
 * with no validation, so an empty or null code is kept exactly as given.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import java.io.Serializable;

public class SoServiceOrderOperationSignInRequestBody implements Serializable {
    private String merchantCode;
    private String asomOrderItemId;
    private String validateCode;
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

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }
}
