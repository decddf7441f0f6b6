/*
 * Builds the advance payment list request. A caller fills it through setters only, since nothing
 * here reads the fields back, and any field left unset stays null.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist;

import java.io.Serializable;

/**
 * 先行赔付列表请求体
 */
public class AdvancePaymentDataRequestBody implements Serializable {
    private String busiStatus;
    private String shopCode;
    /**
     * Page number and size are strings, so the caller supplies the numbers as text.
     */
    private String pageNo;
    private String pageSize;
    private String claimCode;
    private String o2oOrderNo;

    public void setBusiStatus(String busiStatus) {
        this.busiStatus = busiStatus;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

    public void setO2oOrderNo(String o2oOrderNo) {
        this.o2oOrderNo = o2oOrderNo;
    }
}
