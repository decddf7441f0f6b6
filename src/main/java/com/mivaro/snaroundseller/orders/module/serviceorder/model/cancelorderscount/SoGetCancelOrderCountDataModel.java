/*
 * Top of the cancellable-count result: a return flag string plus the count node, and that node
 * nests its rows one level further under data.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount;

import java.io.Serializable;

/**
 * 可取消数量查询结果
 */
public class SoGetCancelOrderCountDataModel implements Serializable {
    private String returnFlag;
    private SoGetCancelOrderCountDataBody orderCount;

    public String getReturnFlag() {
        return returnFlag;
    }

    public SoGetCancelOrderCountDataBody getOrderCount() {
        return orderCount;
    }
}
