/*
 * Serializable envelope for one page of selectable products: the status trio, the paging values
 * page, pageSize and totalRecords as strings, and productCodeList. That list holds full
 * SpecifiedGoodsBody beans, not bare codes. Its paging names differ from CouponListWrap (page and
 * totalRecords rather than pageNo and totalCount).
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 指定商品的返回结果
 */
public class SpecifiedGoodsResult implements Serializable {
    // 返回标志位
    private String returnFlag ;
    // 错误码
    private String errorCode ;
    // 错误信息
    private String errorMsg ;
    // 每页显示的大小
    private String pageSize ;
    // 全部的记录条数
    private String totalRecords ;
    // 当前页
    private String page ;
    // 商品列表
    private List<SpecifiedGoodsBody> productCodeList ;

    /**
     * Same returnFlag, errorCode and errorMsg trio as the other reply beans; all three are null
     * when absent.
     */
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

    /**
     * Text; for example totalRecords "35" with pageSize "10" gives page numbers 1 to 4.
     */
    public String getTotalRecords() {
        return totalRecords;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the stored list, or null if it was never set; each element is a full
     * SpecifiedGoodsBody.
     */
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
