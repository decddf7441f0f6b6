/*
 * Holds the operation analysis core figures, store overview and goods ranking together, one field
 * each, on one base store operation bean.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 经营分析
 */

public class OperationDataBean extends BaseStoreOperationBean implements Serializable {

    /**
     * 联合所有
     */

    public OperationDataCoreBean queryBizCoreInfo;

    public StoreGeneralSituationBean queryBizStoreInfo;

    public OperationDataGoodsRankingBean queryBizGdsRankInfo;
}
