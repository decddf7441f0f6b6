/*
 * Read-only access to the status fields held by BaseStoreOperationBean, for the receivable-data
 * replies that extend this class.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

/**
 * 应收数据接口返回基类: returnFlag "Y" is success, otherwise errorMsg says why.
 */
public class SasoBaseResultBean extends BaseStoreOperationBean {

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
