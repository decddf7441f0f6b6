/*
 * Reusable response header of returnFlag, errorCode and errorMsg. SoGoodResultModel uses it for
 * its nested regectReturn and applyRegectRefund nodes.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean;

import java.io.Serializable;

/**
 * 接口通用返回: 成功标识与错误信息
 */
public class BaseResponseBean implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
