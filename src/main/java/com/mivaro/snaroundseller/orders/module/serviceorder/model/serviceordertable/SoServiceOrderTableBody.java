/*
 * Describes one tab as a display name paired with the status code that tab stands for; both are
 * plain strings with getters and setters and no checks on either value.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceordertable;

import java.io.Serializable;

/**
 * 一个页签: 名称与其状态码
 */
public class SoServiceOrderTableBody implements Serializable {
    private String tableName;
    private String complaintStatus;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }
}
