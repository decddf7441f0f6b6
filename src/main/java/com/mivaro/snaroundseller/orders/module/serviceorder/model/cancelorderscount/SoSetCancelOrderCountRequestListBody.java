/*
 * List element with the sourceOrderItemId of SoGetCancelOrderCountRequestListBody plus a
 * cancelNumber, both free Strings; nothing here checks that cancelNumber is numeric or positive.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount;

import java.io.Serializable;

public class SoSetCancelOrderCountRequestListBody implements Serializable{
    private String sourceOrderItemId;
    private String cancelNumber;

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
}
