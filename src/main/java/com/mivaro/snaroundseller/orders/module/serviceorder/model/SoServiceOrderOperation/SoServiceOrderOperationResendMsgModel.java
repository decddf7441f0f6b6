/*
 * Holds a resend-message result: the base body's fields plus a nested body under the key
 * reSendMsg, read-only.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 重发短信结果; 内层节点按表单键命名
 */
public class SoServiceOrderOperationResendMsgModel extends SoServiceOrderOperationNormalBody {
    private SoServiceOrderOperationNormalBody reSendMsg;

    public SoServiceOrderOperationNormalBody getReSendMsg() {
        return reSendMsg;
    }
}
