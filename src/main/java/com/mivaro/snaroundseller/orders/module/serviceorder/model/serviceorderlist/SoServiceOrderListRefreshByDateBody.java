/*
 * Carries a start and end time for refreshing the list by date, both as strings; unlike the
 * response beans around it, both fields have setters so the event can be filled before it is sent.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import java.io.Serializable;

/**
 * 按日期刷新列表的事件数据
 */
public class SoServiceOrderListRefreshByDateBody implements Serializable {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
