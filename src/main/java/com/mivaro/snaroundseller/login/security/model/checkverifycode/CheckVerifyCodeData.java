package com.mivaro.snaroundseller.login.security.model.checkverifycode;

import java.io.Serializable;

/**
 * checkVerifyCode of the reply body: result "Y" when the code matched.
 */
public class CheckVerifyCodeData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public String getResult() {
        return result;
    }
}
