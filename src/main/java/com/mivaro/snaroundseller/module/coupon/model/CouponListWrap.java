/*
 * Serializable envelope for one page of coupon list results: the status trio, the paging values
 * pageNo, pageSize and totalCount, all kept as strings, and datas, the CouponListBody rows. A
 * caller must parse the paging strings to compute pages. For example, totalCount "23" with
 * pageSize "10" gives pages 1 to 3, since 23 / 10 rounds up to 3.
 */
package com.mivaro.snaroundseller.module.coupon.model;

import java.io.Serializable;
import java.util.List;

public class CouponListWrap implements Serializable {
    private String pageNo ;
    private String pageSize ;
    private String totalCount ;
    private String errorCode ;
    private String returnFlag ;
    private String errorMsg ;
    private List<CouponListBody> datas ;

    /**
     * Returns null if the list was never set, so an empty page needs a null check as well as a
     * size check.
     */
    public List<CouponListBody> getDatas() {
        return datas;
    }

    /**
     * Text, not a number; parse it before comparing it with the loaded row count.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setDatas(List<CouponListBody> datas) {
        this.datas = datas;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
