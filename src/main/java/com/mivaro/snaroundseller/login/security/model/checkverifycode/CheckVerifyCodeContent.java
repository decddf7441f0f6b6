/*
 * Gson model pairing a check-verify-code reply's error part with its body part.
 */
package com.mivaro.snaroundseller.login.security.model.checkverifycode;

import com.google.gson.annotations.SerializedName;
import com.mivaro.snaroundseller.login.login.model.LoginError;

import java.io.Serializable;

/**
 * sn_responseContent of the check-verify-code reply: sn_error, then sn_body.
 */
public class CheckVerifyCodeContent implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both fields start as empty objects, so when a key is missing from the reply the getters
     * return an empty object, not null.
     */
    @SerializedName("sn_error")
    private LoginError error = new LoginError();
    @SerializedName("sn_body")
    private CheckVerifyCodeCode body = new CheckVerifyCodeCode();

    public LoginError getError() {
        return error;
    }

    public CheckVerifyCodeCode getBody() {
        return body;
    }
}
