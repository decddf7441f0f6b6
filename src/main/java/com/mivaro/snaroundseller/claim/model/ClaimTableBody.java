/*
 * One tab of the claim list: its title and the status string it asks the server for. That status
 * is "0" for not applied and "1" for applied.
 */
package com.mivaro.snaroundseller.claim.model;

import java.io.Serializable;

/**
 * 索赔列表tab：名称和状态
 */
public class ClaimTableBody implements Serializable {
    private String tableName;//tab名称
    private String requestStatus;//状态 0:未申请 1:已申请

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

}
