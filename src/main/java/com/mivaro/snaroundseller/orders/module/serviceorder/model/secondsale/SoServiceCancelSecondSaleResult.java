/*
 * Result of cancelling a second sale: a return flag and an error message, both strings with no
 * setters.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import java.io.Serializable;

/**
 * 取消二次销售结果
 */
public class SoServiceCancelSecondSaleResult implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
