/*
 * Response wrapper for the shop commodity list query: the top-level return flag, error message and
 * error code, plus an SPShopGoodsListResult holding the list data. The accessors are plain
 * one-to-one reads and writes. toString renders all four fields and delegates to the nested
 * result.
 */
package com.mivaro.snaroundseller.promotion.module.enter.model.shopgoodslist;

import java.io.Serializable;

public class SPShopGoodsList implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Starts as an empty result, so getCommodityList is non-null on a fresh instance;
     * setCommodityList can replace it with any value, including null.
     */
    private SPShopGoodsListResult commodityList = new SPShopGoodsListResult();

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public SPShopGoodsListResult getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(SPShopGoodsListResult commodityList) {
        this.commodityList = commodityList;
    }

    @Override
    public String toString() {
        return "SPShopGoodsList{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", commodityList=" + commodityList +
                '}';
    }
}
