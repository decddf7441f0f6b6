/*
 * Pairs the total count, kept as a string, with the current page of complaint orders. The search
 * screen reads only the list and copies it into its own.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉列表: 总数与当页投诉单
 */
public class SoComplaintManageListBody implements Serializable {
    private String totalCount;
    private List<SoComplaintManageDataBody> complainOrders;

    public String getTotalCount() {
        return totalCount;
    }

    public List<SoComplaintManageDataBody> getComplainOrders() {
        return complainOrders;
    }
}
