/*
 * Carries today's goods ranking as a list of entries with string amntNum, gdsName and gdsId.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品下单金额排名
 */

public class TodayGoodsRankingBean extends BaseStoreOperationBean implements Serializable {

    public List<OrderRanking> list;

    /**
     * Non-static inner class, bound to an enclosing bean instance.
     */
    public class OrderRanking implements Serializable {
        public String amntNum;
        public String gdsName;
        public String gdsId;
    }
}
