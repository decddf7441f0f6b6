/*
 * Holds the two fields shared by every goods-module server reply: the result flag and the error
 * message text.
 */
package com.mivaro.snaroundseller.goods.base;

import java.io.Serializable;

/**
 * goods模块服务端响应基类
 */
public class SasgBaseNetworkResult implements Serializable {
    private String returnFlag;//返回标识  Y:代表成功
    private String errorMsg;//返回错误信息

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
