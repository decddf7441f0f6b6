/*
 * Serializable holder for the verify-code payload; the getVerifyCode field starts as an empty
 * ValidateCodeData rather than null, and the activity reads it through getGetVerifyCode to reach
 * the result flag.
 */
package com.mivaro.snaroundseller.login.security.model.validatecode;

import java.io.Serializable;

public class ValidateCode implements Serializable {

    private static final long serialVersionUID = 1L;
    private ValidateCodeData getVerifyCode = new ValidateCodeData();

    public ValidateCodeData getGetVerifyCode() {
        return this.getVerifyCode;
    }

    public void setGetVerifyCode(ValidateCodeData getVerifyCode) {
        this.getVerifyCode = getVerifyCode;
    }

    @Override
    public String toString() {
        return "ValidateCode [getVerifyCode=" + this.getVerifyCode + "]";
    }


}
