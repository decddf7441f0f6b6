/*
 * Collects the fields for rejecting a return or changing a refund rejection. It has setters only,
 * stores each value unchecked, and leaves any field that is not set as null.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver;

import java.io.Serializable;

/**
 * 拒绝退货/修改拒绝退款的请求体
 */
public class SoGoodApplyRegectReturnModifyRequestBody implements Serializable {
    private String shopCode;
    private String orderNo;
    private String returnQuestId;
    /**
     * Kept separate from rejectReasonCode and rejectReasonDesc; the class does not tie the three
     * together.
     */
    private String rejectReason;
    private String rejectReasonCode;
    private String rejectReasonDesc;
    /**
     * A single string holds all image ids; the class neither splits nor validates it.
     */
    private String imgeIDs;

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRejectReasonCode(String rejectReasonCode) {
        this.rejectReasonCode = rejectReasonCode;
    }

    public void setRejectReasonDesc(String rejectReasonDesc) {
        this.rejectReasonDesc = rejectReasonDesc;
    }

    public void setImgeIDs(String imgeIDs) {
        this.imgeIDs = imgeIDs;
    }
}
