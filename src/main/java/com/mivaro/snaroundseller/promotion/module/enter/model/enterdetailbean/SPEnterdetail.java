/*
 * Top of the activity-detail response: a return flag, an error code and message, and the activity
 * under getActivityInfo, each with a plain getter and setter, so any field never set reads back
 * null.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterdetailbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterdetailbean.SPEnterdetailResult;
import java.io.Serializable;

/**
 * 活动详情返回结果, the activity under the request's form key getActivityInfo
 */
public class SPEnterdetail implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The field takes the form key's name, which is why its accessors read getGetActivityInfo and
     * setGetActivityInfo.
     */
    private SPEnterdetailResult getActivityInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public SPEnterdetailResult getGetActivityInfo() {
        return getActivityInfo;
    }

    public void setGetActivityInfo(SPEnterdetailResult getActivityInfo) {
        this.getActivityInfo = getActivityInfo;
    }
}
