/*
 * Holds the filters for one page of the activity list query: store, status, activity name and
 * paging, all kept as strings. The list fragment fills every field before each request, writing
 * page number and size with String.valueOf and passing an empty activity name.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotionmanagement;

import java.io.Serializable;

/**
 * 活动列表的查询条件
 */
public class SPSubPromotionManagementRequestBody implements Serializable {
    private String storeCode;
    private String activityStatus;
    private String activityName;
    /**
     * The list fragment counts pages from 1 and always sends a page size of 10.
     */
    private String pageNo;
    private String pageSize;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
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
}
