package com.mivaro.snaroundseller.login.login.model;

import java.io.Serializable;

/**
 * sn_error of a reply: why the call failed.
 */
public class LoginError implements Serializable {

    private static final long serialVersionUID = 1L;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
