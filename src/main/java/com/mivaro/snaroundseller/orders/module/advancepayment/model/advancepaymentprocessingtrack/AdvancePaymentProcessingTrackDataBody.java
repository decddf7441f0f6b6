/*
 * Holds one step in the processing track of an advance payment: when it was operated, its status
 * code and description, the refund total, and the appeal's type, amount, reason, explanation and
 * picture. Every value, amounts and time included, is a String, so any arithmetic, comparison or
 * formatting has to parse it first. The class only stores and returns values, with no checks or
 * links between fields.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack;

import java.io.Serializable;

public class AdvancePaymentProcessingTrackDataBody implements Serializable {

    /**
     * 操作时间
     */
    private String operateTime;
    /**
     * 状态
     */
    private String status;
    /**
     * 状态描述
     */
    private String statusDesc;
    /**
     * 退款总金额
     */
    private String totalAmount;
    /**
     * 申诉说明
     */
    private String explain;
    /**
     * 申诉图片
     */
    private String picId;
    /**
     * 申诉类型
     */
    private String claimType;
    /**
     * 申诉金额
     */
    private String claimTotalAmount;
    /**
     * 申诉原因
     */
    private String claimReason;
    /**
     * 申诉详情说明。
     */
    private String claimReasonDesc;

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * The refund total is stored as text exactly as set; a null or non-numeric value passes
     * through unchanged.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * A single String, so the class does no splitting or checking of picture ids.
     */
    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }


    /**
     * Separate from totalAmount and likewise kept as unparsed text.
     */
    public String getClaimTotalAmount() {
        return claimTotalAmount;
    }

    public void setClaimTotalAmount(String claimTotalAmount) {
        this.claimTotalAmount = claimTotalAmount;
    }

    public String getClaimReason() {
        return claimReason;
    }

    public void setClaimReason(String claimReason) {
        this.claimReason = claimReason;
    }

    /**
     * Stored alongside claimReason with no link between the two values.
     */
    public String getClaimReasonDesc() {
        return claimReasonDesc;
    }

    public void setClaimReasonDesc(String claimReasonDesc) {
        this.claimReasonDesc = claimReasonDesc;
    }

}
