/*
 * One page of the service-order list: the overall total as an int and the rows of the current
 * page, both read-only.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import java.io.Serializable;
import java.util.List;

/**
 * 服务单列表: 总数与当页数据
 */
public class SoServiceOrderListBody implements Serializable {
    private int totalCount;
    private List<SoSourceOrderDataBody> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<SoSourceOrderDataBody> getData() {
        return data;
    }
}
