/*
 * Serializable wrapper around one CheckVerifyCodeData. It starts as a fresh instance, so the
 * getter is non-null unless null is passed in or deserialized.
 */
package com.mivaro.snaroundseller.login.security.model.checkverifycode;

import java.io.Serializable;

public class CheckVerifyCodeCode implements Serializable{
    private static final long serialVersionUID = 1L;
    private CheckVerifyCodeData checkVerifyCode = new CheckVerifyCodeData();

    public CheckVerifyCodeData getCheckVerifyCode() {
        return checkVerifyCode;
    }

    public void setCheckVerifyCode(CheckVerifyCodeData checkVerifyCode) {
        this.checkVerifyCode = checkVerifyCode;
    }

    @Override
    public String toString() {
        // Delegates to CheckVerifyCodeData's own toString for the nested value.
        return "CheckVerifyCodeCode [checkVerifyCode=" + checkVerifyCode + "]";
    }

}
