/*
 * Response wrapper for the activity qualification query: a top-level return flag, error message
 * and error code, with the qualification details nested in an SPRequirementResult. Accessors map
 * one to one onto fields without checks. toString renders all four fields and delegates to the
 * nested result for the last one.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean;

import java.io.Serializable;

public class SPRequirement implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Built eagerly as an empty result, so getQueryActivityQua is non-null on a new instance
     * unless setQueryActivityQua is later given null.
     */
    private SPRequirementResult queryActivityQua = new SPRequirementResult();

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public SPRequirementResult getQueryActivityQua() {
        return queryActivityQua;
    }

    public void setQueryActivityQua(SPRequirementResult queryActivityQua) {
        this.queryActivityQua = queryActivityQua;
    }

    @Override
    public String toString() {
        return "SPRequirement{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", queryActivityQua=" + queryActivityQua +
                '}';
    }
}
