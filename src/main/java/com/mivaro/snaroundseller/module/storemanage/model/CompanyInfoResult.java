/*
 * Wraps a CompanyInfoBody in a field named queryStoreFinInfo, which is also the key that
 * StoreApi.queryCompanyInfo sends. The body sits next to returnFlag, errorCode and errorMsg
 * strings, all with plain accessors.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname  店铺所属公司信息(不是门店所属的自传或者直营信息)
 */

public class CompanyInfoResult implements Serializable{

    /**
     * Null until set, so reading company fields through it needs a null check first.
     */
    private CompanyInfoBody queryStoreFinInfo;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CompanyInfoBody getQueryStoreFinInfo() {
        return queryStoreFinInfo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setQueryStoreFinInfo(CompanyInfoBody queryStoreFinInfo) {
        this.queryStoreFinInfo = queryStoreFinInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // The text holds only the body and returnFlag; errorCode and errorMsg are not printed.
        return "CompanyInfoResult{" +
                "queryStoreFinInfo=" + queryStoreFinInfo +
                ", returnFlag='" + returnFlag + '\'' +
                '}';
    }
}
