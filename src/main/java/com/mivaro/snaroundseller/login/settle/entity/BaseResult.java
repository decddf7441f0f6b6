package com.mivaro.snaroundseller.login.settle.entity;

/**
 * 入驻接口返回基类: the same returnFlag / errorMsg / errorCode as the SDK's BaseResult.
 */
public abstract class BaseResult extends com.mivaro.snaroundsellersdk.bean.BaseResult {
}
