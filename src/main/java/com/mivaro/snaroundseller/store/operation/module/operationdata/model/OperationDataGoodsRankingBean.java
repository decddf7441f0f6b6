/*
 * Carries a goods ranking as a list of entries with string kpiVal, gdsId and gdsName.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品支付件数排名
 */

public class OperationDataGoodsRankingBean extends BaseStoreOperationBean implements Serializable {

    public List<GoodsRanking> list;

    /**
     * Non-static inner class, so each entry keeps a reference to its enclosing bean.
     */
    public class GoodsRanking implements Serializable {
        public String kpiVal;
        public String gdsId;
        public String gdsName;
    }
}
