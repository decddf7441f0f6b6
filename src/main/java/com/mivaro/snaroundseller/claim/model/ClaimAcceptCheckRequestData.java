/*
 * Parameters of the claim-acceptance check request: status, compType, shop code and order number.
 * Each is a plain String with a getter and setter and no checks, so null or empty values pass
 * through unchanged.
 */
package com.mivaro.snaroundseller.claim.model;

import java.io.Serializable;

/**
 * 索赔受理校验请求参数
 */
public class ClaimAcceptCheckRequestData implements Serializable {
    private String status;//状态
    private String compType;
    private String shopCode;//门店编码
    private String orderNo;//订单编号

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
