/*
 * Shared status fields (returnFlag, errorCode and errorMsg) that the complete and dispatch result
 * models both inherit and also nest as their inner node.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import java.io.Serializable;

/**
 * 服务单操作结果的通用字段
 */
public class SoServiceOrderOperationNormalBody implements Serializable {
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
