/*
 * Review list query with getters and setters for shop id, order id, review type and paging, all
 * strings.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable;

import java.io.Serializable;

/**
 * 评价列表请求体
 */
public class EvaluationManageListRequestBody implements Serializable {
    private String shopId;
    private String b2cOrderId;
    private String reviewType;
    /**
     * Paging values are strings such as "1", not numbers, and the class does not check them.
     */
    private String pageNo;
    private String pageSize;
    /**
     * startTime and endTime have getters but no setters, and nothing in the class assigns them, so
     * on a new instance both read null.
     */
    private String startTime;
    private String endTime;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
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

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
