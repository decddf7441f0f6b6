/*
 * Result bean extending SasoBaseResultBean that wraps one orderDataDetailResult in
 * orderDailyDetail, created empty at construction so reads get a non-null object until a setter
 * stores null.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

public class orderDataDetail extends SasoBaseResultBean {
    private orderDataDetailResult orderDailyDetail = new orderDataDetailResult();

    public orderDataDetailResult getOrderDailyDetail() {
        return orderDailyDetail;
    }

    public void setOrderDailyDetail(orderDataDetailResult orderDailyDetail) {
        this.orderDailyDetail = orderDailyDetail;
    }
}
