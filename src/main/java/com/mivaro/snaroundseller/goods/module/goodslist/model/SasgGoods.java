/*
 * Holds the server reply to the goods list query: a return flag, an error message and code, and a
 * nested SasgGoodsListResult with the goods.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

public class SasgGoods implements Serializable {


    /**
     * 服务端响应类
     */
    private String returnFlag;//返回标识  "":代表成功
    private String errorMsg;//返回错误信息
    private String errorCode;//返回错误编码
    /**
     * Starts as an empty result object, so getProductQuery returns null only if null is set
     * through the setter.
     */
    private SasgGoodsListResult productQuery = new SasgGoodsListResult();//商品信息列表

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public SasgGoodsListResult getProductQuery() {
        return productQuery;
    }

    public void setProductQuery(SasgGoodsListResult productQuery) {
        this.productQuery = productQuery;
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
        return "SasgGoods{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", productQuery=" + productQuery +
                '}';
    }
}
