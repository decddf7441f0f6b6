/*
 * Row model for a check row in the service-order list, adding the source order id, paid amount and
 * requested refund amount and reason to the inherited adapterItemType.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

/**
 * Uses the base class getter and setter for adapterItemType, unlike the head row.
 */
public class SoServiceOrderListCheckItemBody extends SoServiceOrderListAdapterItemBody {
    private String sourceOrderItemId;
    /**
     * Amounts are Strings, so compare or sum them only after parsing; nothing here checks their
     * format.
     */
    private String actualAmount;
    private String applyRefundAmount;
    private String applyRefundReason;

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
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
}
