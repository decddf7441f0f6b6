/*
 * Gson model pairing a get-verify-code reply's error part with its body part.
 */
package com.mivaro.snaroundseller.login.security.model.validatecode;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.login.model.LoginError;

import java.io.Serializable;

/**
 * sn_responseContent of the get-verify-code reply: sn_error, then sn_body.
 */
public class ValidateCodeContent implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Each field starts as an empty object, so a reply lacking sn_error or sn_body still yields
     * non-null getters.
     */
    @SerializedName("sn_error")
    private LoginError error = new LoginError();
    @SerializedName("sn_body")
    private ValidateCode body = new ValidateCode();

    public LoginError getError() {
        return error;
    }

    public ValidateCode getBody() {
        return body;
    }
}
