package com.mivaro.snaroundseller.module.storeoperation.module.searchwords.bean;

import java.io.Serializable;

/**
 * Reply of an add, edit or delete of a search word.
 */
public class UpdateSearchWordsResult implements Serializable {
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
