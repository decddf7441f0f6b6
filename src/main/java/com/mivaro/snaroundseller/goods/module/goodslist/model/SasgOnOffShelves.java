/*
 * Holds the server reply to a shelving update: a return flag, an error message and code, and a
 * nested SasgOnOffShelvesResult.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.model;

import java.io.Serializable;

public class SasgOnOffShelves implements Serializable {


    /**
     * 服务端响应类
     */
    private String returnFlag;//返回标识  "":代表成功
    private String errorMsg;//返回错误信息
    private String errorCode;//返回错误编码
    /**
     * Starts as an empty result object, so getShelvesUpdate returns null only after
     * setShelvesUpdate(null).
     */
    private SasgOnOffShelvesResult shelvesUpdate = new SasgOnOffShelvesResult();//商品列表

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public SasgOnOffShelvesResult getShelvesUpdate() {
        return shelvesUpdate;
    }

    public void setShelvesUpdate(SasgOnOffShelvesResult shelvesUpdate) {
        this.shelvesUpdate = shelvesUpdate;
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
        return "SasgOnOffShelves{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", shelvesUpdate=" + shelvesUpdate +
                '}';
    }
}
