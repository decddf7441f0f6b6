/*
 * Serializable holder for one store row: its code, name, status and approval and hiding details as
 * Strings, plus paging values (totalCount, pageNo, pageSize) on the same object. It has only plain
 * getters and setters, and toString, which lists all eleven fields.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * 门店信息
 */
public class StoreListBody implements Serializable {


    private String storeCode;
    private String storeName;
    private String status;
    private String approveStatus;
    private String hideReason;

    /**
     * The hide flag is a String, not a boolean, so callers compare the text themselves.
     */
    private String isHide;
    private String statusName;
    private String approveReason;
    /**
     * The paging values are Strings, so any code that computes page counts from them has to parse
     * them first; they sit on each row object rather than on a separate list wrapper.
     */
    private String totalCount;
    private String pageNo;
    private String pageSize;

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStatus() {
        return status;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public String getHideReason() {
        return hideReason;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getApproveReason() {
        return approveReason;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setHideReason(String hideReason) {
        this.hideReason = hideReason;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setApproveReason(String approveReason) {
        this.approveReason = approveReason;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Lists every field with its value in single quotes; a field that was never set prints as the
     * text null.
     */
    @Override
    public String toString() {
        return "StoreListBody{" +
                "storeCode='" + storeCode + '\'' +
                ", storeName='" + storeName + '\'' +
                ", status='" + status + '\'' +
                ", approveStatus='" + approveStatus + '\'' +
                ", hideReason='" + hideReason + '\'' +
                ", isHide='" + isHide + '\'' +
                ", statusName='" + statusName + '\'' +
                ", approveReason='" + approveReason + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
