/*
 * One page of orders awaiting acceptance: an int total and the orders on this page, both
 * read-only.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.unanswered;

import java.io.Serializable;
import java.util.List;

/**
 * 待接单列表: 总数与当页订单
 */
public class UnansweredOrderListInfoBean implements Serializable {
    private int totalCount;
    private List<UnansweredOrderInfoBean> orders;

    public int getTotalCount() {
        return totalCount;
    }

    public List<UnansweredOrderInfoBean> getOrders() {
        return orders;
    }
}
