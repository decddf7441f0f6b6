/*
 * Serializable request body for a refund audit on a source order item, carrying the audit outcome,
 * the amounts, the reason and a list of cancel count entries. Status and amounts are kept as
 * Strings, so no parsing, range or format check happens here. The list setter stores the caller's
 * reference, so later changes to that list show through getCancelDataList.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount.SoGetCancelOrderCountBody;

import java.io.Serializable;
import java.util.List;

public class SoServiceOrderOperationRefundAuditRequestBody implements Serializable {

    private String merchantCode;
    private String auditComment;
    private String auditStatus;
    /**
     * actualAmount and applyRefundAmount are plain Strings, so a value such as "10.50" is kept
     * exactly as given, and any numeric comparison between the two is left to the code that reads
     * them.
     */
    private String actualAmount;
    private String cancelNumber;
    private String sourceOrderItemId;
    private String applyRefundAmount;
    private String applyRefundReason;
    /**
     * Entries reuse SoGetCancelOrderCountBody, which holds cancelQty, srvCmmdtyName,
     * sourceOrderItemId and hasCancelNumber for each item; the field stays null until
     * setCancelDataList is called.
     */
    private List<SoGetCancelOrderCountBody> cancelDataList;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getCancelNumber() {
        return cancelNumber;
    }

    public void setCancelNumber(String cancelNumber) {
        this.cancelNumber = cancelNumber;
    }

    public String getAuditComment() {
        return auditComment;
    }

    public void setAuditComment(String auditComment) {
        this.auditComment = auditComment;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getApplyRefundAmount() {
        return applyRefundAmount;
    }

    public void setApplyRefundAmount(String applyRefundAmount) {
        this.applyRefundAmount = applyRefundAmount;
    }

    public String getApplyRefundReason() {
        return applyRefundReason;
    }

    public void setApplyRefundReason(String applyRefundReason) {
        this.applyRefundReason = applyRefundReason;
    }

    public List<SoGetCancelOrderCountBody> getCancelDataList() {
        return cancelDataList;
    }

    public void setCancelDataList(List<SoGetCancelOrderCountBody> cancelDataList) {
        this.cancelDataList = cancelDataList;
    }
}
