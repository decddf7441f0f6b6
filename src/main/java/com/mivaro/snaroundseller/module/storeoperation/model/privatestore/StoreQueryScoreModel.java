package com.mivaro.snaroundseller.module.storeoperation.model.privatestore;

import java.io.Serializable;

/**
 * 店铺评分 (DSR) reply: the scores sit under dsr.
 */
public class StoreQueryScoreModel implements Serializable {
    private String errorCode; // 错误代码
    private String errorMsg; // 错误说明
    private String returnFlag; // 返回码
    private StoreQueryScoreBody dsr;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public StoreQueryScoreBody getDsr() {
        return dsr;
    }
}
