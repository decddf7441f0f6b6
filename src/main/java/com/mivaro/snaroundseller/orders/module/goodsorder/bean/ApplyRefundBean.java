/*
 * Wraps the maximum-refund query response: returnFlag and errorMsg at the top, with the refund
 * details in a nested ApplyRefundInfo that is null when the node is absent.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundInfo;
import java.io.Serializable;

/**
 * 最大可退金额查询结果
 */
public class ApplyRefundBean implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private ApplyRefundInfo maxRefund;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ApplyRefundInfo getMaxRefund() {
        return maxRefund;
    }
}
