/*
 * Inherits returnFlag, errorCode and errorMsg for the outer response and nests another such body
 * as orderComplete, so both levels carry their own status.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 完成服务结果; 内层节点按表单键命名
 */
public class SoServiceOrderOperationCompleteModel extends SoServiceOrderOperationNormalBody {
    private SoServiceOrderOperationNormalBody orderComplete;

    public SoServiceOrderOperationNormalBody getOrderComplete() {
        return orderComplete;
    }
}
