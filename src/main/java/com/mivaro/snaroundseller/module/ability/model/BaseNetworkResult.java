package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;

/** Reply of a save: returnFlag "Y" or an error code and message. */
public class BaseNetworkResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
