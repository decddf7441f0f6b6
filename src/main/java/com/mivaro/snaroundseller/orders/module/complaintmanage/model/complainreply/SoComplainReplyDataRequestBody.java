/*
 * Builds the complaint reply request through setters only. Values are stored unchanged, and any
 * field left unset stays null.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply;

import java.io.Serializable;

/**
 * 投诉回复请求体
 */
public class SoComplainReplyDataRequestBody implements Serializable {
    private String shopCode;
    private String complainCode;
    private String orderNo;
    /**
     * complainStatus is stored exactly as the caller supplies it, and this class enforces no
     * allowed values.
     */
    private String complainStatus;
    private String replyDesc;
    private String imgeId;
    private String applySource;

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public void setReplyDesc(String replyDesc) {
        this.replyDesc = replyDesc;
    }

    public void setImgeId(String imgeId) {
        this.imgeId = imgeId;
    }

    public void setApplySource(String applySource) {
        this.applySource = applySource;
    }
}
