package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

import java.util.List;

/**
 * orderDailyDetail: one page of the day's orders and the count of all.
 */
public class orderDataDetailResult extends SasoBaseResultBean {
    private String totalCount;
    private List<orderDataDetailBody> orderList;

    public String getTotalCount() {
        return totalCount;
    }

    public List<orderDataDetailBody> getOrderList() {
        return orderList;
    }
}
