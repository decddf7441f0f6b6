/*
 * One cancel count entry for each source order item, keeping cancelQty, srvCmmdtyName and
 * hasCancelNumber together with sourceOrderItemId. Lists of these entries are what
 * SoServiceOrderOperationRefundAuditRequestBody carries in cancelDataList.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount;

import java.io.Serializable;

public class SoGetCancelOrderCountBody implements Serializable {
    /**
     * Both quantities are Strings, so comparing cancelQty with hasCancelNumber as numbers requires
     * the caller to parse them first, and null means the value was never set.
     */
    private String cancelQty;
    private String srvCmmdtyName;
    private String sourceOrderItemId;
    private String hasCancelNumber;

    public String getCancelQty() {
        return cancelQty;
    }

    public void setCancelQty(String cancelQty) {
        this.cancelQty = cancelQty;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getHasCancelNumber() {
        return hasCancelNumber;
    }

    public void setHasCancelNumber(String hasCancelNumber) {
        this.hasCancelNumber = hasCancelNumber;
    }

    public String getSrvCmmdtyName() {
        return srvCmmdtyName;
    }

    public void setSrvCmmdtyName(String srvCmmdtyName) {
        this.srvCmmdtyName = srvCmmdtyName;
    }
}
