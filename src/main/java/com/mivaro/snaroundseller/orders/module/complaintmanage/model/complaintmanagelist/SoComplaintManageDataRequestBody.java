/*
 * Write-only request holder for the complaint list. SoComplaintManageSearchActivity sets shopCode,
 * orderNo, pageNo "1" and pageSize "10", and leaves solveStatus null.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist;

import java.io.Serializable;

/**
 * 投诉列表请求体
 */
public class SoComplaintManageDataRequestBody implements Serializable {
    private String solveStatus;
    private String shopCode;
    /**
     * Page number and size are strings rather than ints, so callers pass text such as "1".
     */
    private String pageNo;
    private String pageSize;
    private String orderNo;

    public void setSolveStatus(String solveStatus) {
        this.solveStatus = solveStatus;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
