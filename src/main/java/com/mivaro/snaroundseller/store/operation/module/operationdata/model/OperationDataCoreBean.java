package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 经营分析下的核心指标
 */

public class OperationDataCoreBean extends BaseStoreOperationBean implements Serializable {

/**
 * 访客数
 */
public String uvNum;

    /**
     * 浏览量
     */
    public String pvNum;

    /**
     * 下单订单
     */
    public String orderNum;

    /**
     * 下单金额
     */
    public String amntNum;

    /**
     * 退款订单数
     */
    public String rfdOrderNum;

    /**
     * 退款商品金额
     */
    public String rfdAmnt;


}
