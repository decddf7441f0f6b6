/*
 * Serializable envelope for one page of product search results. Its paging and status fields are
 * the same as SpecifiedGoodsResult's, but the rows sit in resultList instead of productCodeList.
 * Both lists hold SpecifiedGoodsBody, so the same row-handling code can serve browse and search.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.List;

public class SpecifiedSearchGoodsResult implements Serializable {
        /**
         * Same status and paging strings as SpecifiedGoodsResult; parse page, pageSize and
         * totalRecords before any arithmetic.
         */
        private String returnFlag ;   // 返回标志位
        private String errorCode  ;   // 错误码
        private String errorMsg  ;    // 错误信息
        private String pageSize  ;    // 每页显示的大小
        private String totalRecords ; // 全部的记录条数
        private String page       ;   // 当前页
        /**
         * Same element type as SpecifiedGoodsResult.productCodeList; this is null until it is set.
         */
        private List<SpecifiedGoodsBody> resultList ;   //商品列表

    /**
     * Returns the stored list, not a copy.
     */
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
