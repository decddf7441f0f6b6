/*
 * One entry of a service order's operation record: a status and a time, both kept as strings and
 * read-only.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail;

import java.io.Serializable;

/**
 * 服务单操作记录
 */
public class SoServiceOrderDetailOperateOrderBody implements Serializable {
    private String operateStatus;
    private String operateTime;

    public String getOperateStatus() {
        return operateStatus;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
