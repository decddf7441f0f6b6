/*
 * Serializable paged result for a product query. It carries a status triple (returnFlag,
 * errorCode, errorMsg) and paging counters held as strings. The product rows themselves are
 * SpecifiedGoodsBody objects.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是：指定商品Result
 */

public class SpecifiedGoodsResult implements Serializable{
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The paging values are strings, so computing page counts means parsing them, and a null or
     * non-numeric value fails at that point.
     */
    private String totalRecords;
    private String page;
    private String pageSize;
    /**
     * Despite the name, each element is a full SpecifiedGoodsBody row, not just a code. It stays
     * null until it is set.
     */
    private List<SpecifiedGoodsBody> productCodeList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getPage() {
        return page;
    }

    public List<SpecifiedGoodsBody> getProductCodeList() {
        return productCodeList;
    }

    public void setProductCodeList(List<SpecifiedGoodsBody> productCodeList) {
        this.productCodeList = productCodeList;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
