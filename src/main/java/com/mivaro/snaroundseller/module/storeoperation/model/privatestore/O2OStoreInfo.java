/*
 * Holds an O2O store query reply: returnFlag and a single StoreInfo are read through getters,
 * while errorCode and errorMsg have no getter.
 */
package com.mivaro.snaroundseller.module.storeoperation.model.privatestore;

import java.io.Serializable;

/**
 * O2OStoreInfo: the O2O store's information.
 */
public class O2OStoreInfo implements Serializable {
    private String errorCode;//错误代码
    private String errorMsg;//错误说明
    private String returnFlag;
    private StoreInfo storeInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }
}
