/*
 * Describes one status tab of the activity list: its label, the status string passed on as the
 * query's activity status, and an integer type.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiontable;

import java.io.Serializable;

/**
 * 一个状态标签页: name, status sent as the query's status, type 0 for the activity list
 */
public class SpPromotionManagementTableBody implements Serializable {
    private String tableName;
    private String status;
    /**
     * An int, so a type that was never set reads as 0.
     */
    private int type;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
