package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;

/**
 * Reply of an add, update, delete or sort of activity pages (activeService).
 */
public class StoreActivityResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
