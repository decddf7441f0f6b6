/*
 * Top of the sign-up detail response: a return flag, an error code and message, and the sign-up
 * itself under registry, each with a plain getter and setter, so a field never set reads back
 * null.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean;

import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailResult;
import java.io.Serializable;

/**
 * 报名详情返回结果, the sign-up under registry
 */
public class SPEnterInforDetail implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Named after the response key; it holds the sign-up's product, price, limits, contact and
     * standards.
     */
    private SPEnterInforDetailResult registry;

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

    public SPEnterInforDetailResult getRegistry() {
        return registry;
    }

    public void setRegistry(SPEnterInforDetailResult registry) {
        this.registry = registry;
    }
}
