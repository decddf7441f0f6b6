/*
 * Wraps a goods ranking result in the base store operation bean, under the field
 * queryBizGdsRankInfo.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 商品支付件数排名
 */

public class GoodsRankingBean extends BaseStoreOperationBean implements Serializable {

    public OperationDataGoodsRankingBean queryBizGdsRankInfo;

}
