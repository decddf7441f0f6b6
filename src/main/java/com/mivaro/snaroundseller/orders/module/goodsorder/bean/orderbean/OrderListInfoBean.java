/*
 * Pairs a total order count, kept as a string, with the current page's orders; either reads as
 * null when absent.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表信息: 总数与当页订单
 */
public class OrderListInfoBean implements Serializable {
    private String totalCount;
    private List<OrderInfoBean> orders;

    public String getTotalCount() {
        return totalCount;
    }

    public List<OrderInfoBean> getOrders() {
        return orders;
    }
}
