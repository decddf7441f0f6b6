/*
 * Holds the activity list reply: the outer returnFlag and errorMsg give the outcome, and
 * queryRequest holds the pages; errorCode has no getter.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity.model;

import java.io.Serializable;

/**
 * 店铺活动列表 reply: the pages sit under queryRequest.
 */
public class StoreActivityModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private StoreActivityBeanResult queryRequest;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public StoreActivityBeanResult getQueryRequest() {
        return queryRequest;
    }
}
