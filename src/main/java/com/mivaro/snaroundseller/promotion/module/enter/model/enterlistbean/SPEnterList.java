/*
 * Holds one enter-list response: a return flag, an error message and an error code, plus a nested
 * SPEnterListResult that carries the list data. Each field has a getter and a setter that read or
 * replace it directly. toString renders all four fields and uses the nested result's own toString
 * for the last one.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.enterlistbean;

import java.io.Serializable;

public class SPEnterList implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Starts as an empty result rather than null, so getQueryList returns an object on a fresh
     * instance until setQueryList stores something else, including null.
     */
    private SPEnterListResult queryList = new SPEnterListResult();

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

    public SPEnterListResult getQueryList() {
        return queryList;
    }

    public void setQueryList(SPEnterListResult queryList) {
        this.queryList = queryList;
    }

    @Override
    public String toString() {
        return "SPEnterList{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", queryList=" + queryList +
                '}';
    }
}
