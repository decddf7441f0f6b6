/*
 * Single-field list element naming one sourceOrderItemId; SoGetCancelOrderCountRequestModel
 * collects these elements in its sourceOrderItemList.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount;

import java.io.Serializable;

public class SoGetCancelOrderCountRequestListBody implements Serializable {
    private String sourceOrderItemId;

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }
}
