/*
 * Holds the list reply body: totalCount is text, not a number, and complainOrders holds the orders
 * of this page.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist;

import java.io.Serializable;
import java.util.List;

/**
 * 先行赔付列表: 总数与当页单据
 */
public class AdvancePaymentListBody implements Serializable {
    private String totalCount;
    private List<AdvancePaymentDataBody> complainOrders;

    public String getTotalCount() {
        return totalCount;
    }

    public List<AdvancePaymentDataBody> getComplainOrders() {
        return complainOrders;
    }
}
