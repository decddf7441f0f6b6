package com.mivaro.snaroundseller.module.setting.feedback.model;

import java.io.Serializable;

/**
 * Reply of the feedback submit: returnFlag "Y", or the error code in errorMsg.
 */
public class FeedbackModel implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
