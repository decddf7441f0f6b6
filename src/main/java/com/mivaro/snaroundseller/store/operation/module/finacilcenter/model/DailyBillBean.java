/*
 * Response model for one day's bills: DayOrderCollect carries its own status flag and error text
 * next to DayInfo, which gives the day's totals and the list of orders.
 */
package com.mivaro.snaroundseller.store.operation.module.finacilcenter.model;

import com.mivaro.snaroundseller.store.operation.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 每日账单列表
 */

public class DailyBillBean extends BaseStoreOperationBean implements Serializable {

    public DayOrderCollect dayOrderCollect;

    public class DayOrderCollect implements Serializable {
        public String returnFlag;//接口请求状态
        public String errorCode;//错误码
        public String errorMsg;//错误信息
        public DayInfo dayInfo;//订单信息
    }

    public class DayInfo implements Serializable {
        public String saleCountAmount;//销售额总额
        public String payCountAmount;//实付总额
        /**
         * Each entry links an O2O order number to its B2C order id and creation time.
         */
        public List<SaleOrder> saleOrder;//订单信息
    }

    public class SaleOrder implements Serializable {
        public String orderNumber;//O2O订单号
        public String b2cOrderId;//B2C订单号
        public String omsCreateTime;//O2O创单时间
    }
}
