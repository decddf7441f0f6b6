/*
 * Result of creating a second sale: a return flag and an error message, both strings with no
 * setters.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import java.io.Serializable;

/**
 * 创建二次销售结果
 */
public class SoServiceCreateSecondSaleResult implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
