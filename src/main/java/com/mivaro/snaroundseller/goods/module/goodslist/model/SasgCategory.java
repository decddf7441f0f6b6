/*
 * Holds the server reply to the shop classify query: a return flag, error message and code, and a
 * nested SasgCategoryResult with the returned data.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

public class SasgCategory implements Serializable {

    /**
     * 服务端响应类
     */
    private String returnFlag;//返回标识   "":代表成功
    private String errorMsg;//返回错误信息
    private String errorCode;//返回错误编码
    /**
     * Starts as an empty result object, so getShopClassifyQuery returns null only after
     * setShopClassifyQuery(null).
     */
    private SasgCategoryResult shopClassifyQuery = new SasgCategoryResult();//返回结果

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public SasgCategoryResult getShopClassifyQuery() {
        return shopClassifyQuery;
    }

    public void setShopClassifyQuery(SasgCategoryResult shopClassifyQuery) {
        this.shopClassifyQuery = shopClassifyQuery;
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

    @Override
    public String toString() {
        return "SasgCategory{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", shopClassifyQuery=" + shopClassifyQuery +
                '}';
    }
}
