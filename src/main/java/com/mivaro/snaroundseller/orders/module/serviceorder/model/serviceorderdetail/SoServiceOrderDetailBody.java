/*
 * Wraps the service-order detail data under a data key, one level below the detail result.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail;

import java.io.Serializable;

/**
 * 服务单详情节点
 */
public class SoServiceOrderDetailBody implements Serializable {
    private SoServiceOrderDetailDataBody data;

    public SoServiceOrderDetailDataBody getData() {
        return data;
    }
}
