/*
 * Holds a refund-audit result: the base body's fields plus a nested body under the key request,
 * read-only.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 退款审核结果; 内层节点按表单键命名
 */
public class SoServiceOrderOperationRefundAuditModel extends SoServiceOrderOperationNormalBody {
    private SoServiceOrderOperationNormalBody request;

    public SoServiceOrderOperationNormalBody getRequest() {
        return request;
    }
}
