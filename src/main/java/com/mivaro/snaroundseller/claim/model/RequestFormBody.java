/*
 * Carries query parameters as string fields: order and shop filters, a status, a flag, paging and
 * a record source. There are no defaults, so unset fields stay null.
 */
package com.mivaro.snaroundseller.claim.model;

/**
 * 退款请求参数实体类
 */

public class RequestFormBody {
    private String orderNo;//订单编码
    private String shopCode;//门店编码

    private String claimStatus;//状态
    /**
     * Has no fixed values here and passes through unchanged.
     */
    private String supplierClaimFlag;

    /**
     * Paging values are text, so callers convert the numbers themselves; page 2 with 20 rows is
     * set as "2" and "20".
     */
    private String pageNo;//当前页码
    private String pageSize;//页面大小

    /**
     * Like the other fields, it is stored as given with no check.
     */
    private String recordSource;//记录来源

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRecordSource() {
        return recordSource;
    }

    public void setRecordSource(String recordSource) {
        this.recordSource = recordSource;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSupplierClaimFlag() {
        return supplierClaimFlag;
    }

    public void setSupplierClaimFlag(String supplierClaimFlag) {
        this.supplierClaimFlag = supplierClaimFlag;
    }
}
