/*
 * Monthly bill response: MonOrderCollect holds a list of per-day totals that FinacilCenterActivity
 * shows one row per day.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 月度账单列表
 */

public class MonthlyBillBean extends BaseStoreOperationBean implements Serializable {

    public MonOrderCollect monOrderCollect;

    public class MonOrderCollect implements Serializable {
        public String returnFlag;
        public String errorCode;//错误码
        public String errorMsg;//错误信息
        public List<DayInfo> dayInfos;//订单时间

    }

    /**
     * One day's totals; dayDate is the value FinacilCenterActivity passes on when a row is tapped.
     */
    public class DayInfo implements Serializable {
        //日期
        public String dayDate;
        //销售额总额
        public String saleCountAmount;
        //退款总额
        public String refundAmount;
        //实付总额
        public String payCountAmount;
    }
}
