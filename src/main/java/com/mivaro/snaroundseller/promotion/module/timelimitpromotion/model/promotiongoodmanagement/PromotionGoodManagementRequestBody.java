/*
 * Collects the query conditions for a promotion's product list: the store, a sales status filter,
 * a product name filter and paging. Each value is a String and stays null until its setter runs;
 * no defaults are applied.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiongoodmanagement;

import java.io.Serializable;

/**
 * 活动商品列表的查询条件
 */
public class PromotionGoodManagementRequestBody implements Serializable {
    private String storeCode;
    private String salesStatus;
    private String productName;
    /**
     * Page number and size are text, so a numeric page counter has to be converted, for example 2
     * becomes "2".
     */
    private String pageNo;
    private String pageSize;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
