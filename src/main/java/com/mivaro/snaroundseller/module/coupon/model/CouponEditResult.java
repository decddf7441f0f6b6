package com.mivaro.snaroundseller.module.coupon.model;

/**
 * 编辑优惠券返回结果: the same returnFlag / errorCode / errorMsg reply as a status operation.
 */
public class CouponEditResult extends OperateCouponResult {
}
