/*
 * Base response type with the error code, error message and return flag fields that subclasses
 * inherit; it is Serializable.
 */
package com.mivaro.snaroundseller.store.operation.base;

import java.io.Serializable;

/**
 * 运营模块最外层的对象，统一异常处理
 */

public class BaseStoreOperationBean implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String returnFlag;

}
