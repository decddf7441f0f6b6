/*
 * Groups the results for today's data that are requested together: the core figures, the goods
 * ranking by order amount and the receivable data list result.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.receivabledata.receivableDataListResult;

import java.io.Serializable;

/**
 * 今日数据
 */

public class TodayDataBean extends BaseStoreOperationBean implements Serializable {
    /**
     * 同时请求的数据
     */

    public TodayDataCoreBean queryCoreInfo;

    public TodayGoodsRankingBean queryRankInfo;

    public receivableDataListResult receiveData;

}
