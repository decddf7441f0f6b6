package com.mivaro.snaroundseller.login.security.model.validatecode;

import java.io.Serializable;

/**
 * getVerifyCode of the reply body: result "Y" when the code was sent.
 */
public class ValidateCodeData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public String getResult() {
        return result;
    }
}
