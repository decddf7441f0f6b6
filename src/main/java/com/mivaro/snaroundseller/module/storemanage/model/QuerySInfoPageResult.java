/*
 * Holds the reply of a store information page query: the page body plus returnFlag, errorCode and
 * errorMsg for the outcome. All four are read through getters, and nothing in this class sets
 * them.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 店铺信息页结果 (reply of StoreApi.querySInfoPage)
 */

public class QuerySInfoPageResult implements Serializable {

    /**
     * Named as the key StoreApi.querySInfoPage sends under.
     */
    private QuerySInfoPageBody appQuerySInfoPage;
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public QuerySInfoPageBody getAppQuerySInfoPage() {
        return appQuerySInfoPage;
    }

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
