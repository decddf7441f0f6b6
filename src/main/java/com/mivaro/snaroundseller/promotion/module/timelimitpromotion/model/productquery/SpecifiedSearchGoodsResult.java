/*
 * Serializable paged search result with the same status and paging fields as SpecifiedGoodsResult.
 * Its SpecifiedGoodsBody rows sit under resultList instead, so code that handles both types must
 * read the list through different getters.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.productquery;

import java.io.Serializable;
import java.util.List;

/**
 * 此类描述的是：指定商品Search
 */

public class SpecifiedSearchGoodsResult implements Serializable{
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String totalRecords;
    private String page;
    private String pageSize;
    /**
     * Holds the same row type as SpecifiedGoodsResult.productCodeList. It is null until
     * setResultList is called.
     */
    private List<SpecifiedGoodsBody> resultList;

    public List<SpecifiedGoodsBody> getResultList() {
        return resultList;
    }

    public void setResultList(List<SpecifiedGoodsBody> resultList) {
        this.resultList = resultList;
    }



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

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
