/*
 * Holds a sign-in result: the base body's fields plus a nested body under the key signIn,
 * read-only.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

/**
 * 签到结果; 内层节点按表单键命名
 */
public class SoServiceOrderOperationSignInModel extends SoServiceOrderOperationNormalBody {
    private SoServiceOrderOperationNormalBody signIn;

    public SoServiceOrderOperationNormalBody getSignIn() {
        return signIn;
    }
}
