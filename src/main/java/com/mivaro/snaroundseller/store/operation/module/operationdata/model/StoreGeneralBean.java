/*
 * Wraps a store overview result in the base store operation bean, under the field
 * queryBizStoreInfo.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 门店概况
 */

public class StoreGeneralBean extends BaseStoreOperationBean implements Serializable {
    public StoreGeneralSituationBean queryBizStoreInfo;
}
