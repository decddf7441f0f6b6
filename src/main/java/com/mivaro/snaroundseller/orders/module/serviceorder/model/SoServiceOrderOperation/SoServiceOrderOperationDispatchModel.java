/*
 * Has the same shape as the complete result: inherited outer status fields plus a nested dispatch
 * body with its own returnFlag, errorCode and errorMsg.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 派工/改派结果; 内层节点按表单键命名
 */
public class SoServiceOrderOperationDispatchModel extends SoServiceOrderOperationNormalBody {
    private SoServiceOrderOperationNormalBody dispatch;

    public SoServiceOrderOperationNormalBody getDispatch() {
        return dispatch;
    }
}
