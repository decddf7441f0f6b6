package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 今日核心数据
 */

public class TodayDataCoreBean extends BaseStoreOperationBean implements Serializable {

    /**
     * 访客数
     */
    public String uvNum;

    /**
     * 退款订单
     */
    public String rfdOrderNum;

    /**
     * 下单订单数
     */
    public String orderNum;

    /**
     * 时间
     */
    public String currTime;

    /**
     * 退款商品金额
     */
    public String rfdAmnt;

    /**
     * 浏览量
     */
    public String pvNum;

    /**
     * 下单金额
     */
    public String amntNum;


}
