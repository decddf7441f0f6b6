/*
 * A refund trial result for one order: the paid amount, the coupon total and the maximum
 * refundable total. All are kept as strings exactly as received, so callers must parse them before
 * doing any arithmetic.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreerefund;

import java.io.Serializable;

/**
 * 同意退款试算结果
 */
public class AgreeRefundInfo implements Serializable {
    private String orderNo;
    private String dealPayMoney;
    private String couponTotalMoney;
    private String canMaxReturnTotalMoney;

    public String getOrderNo() {
        return orderNo;
    }

    public String getDealPayMoney() {
        return dealPayMoney;
    }

    public String getCouponTotalMoney() {
        return couponTotalMoney;
    }

    public String getCanMaxReturnTotalMoney() {
        return canMaxReturnTotalMoney;
    }
}
