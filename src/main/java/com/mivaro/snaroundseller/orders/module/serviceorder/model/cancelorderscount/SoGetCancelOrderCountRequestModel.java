/*
 * Request model pairing one merchantCode with a list of source order items, each wrapped in a
 * SoGetCancelOrderCountRequestListBody.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.cancelorderscount;

import java.io.Serializable;
import java.util.ArrayList;

public class SoGetCancelOrderCountRequestModel implements Serializable {
    private String merchantCode;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; the setter
     * keeps the given reference, and the field is null until it is set.
     */
    private ArrayList<SoGetCancelOrderCountRequestListBody> sourceOrderItemList;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public ArrayList<SoGetCancelOrderCountRequestListBody> getSourceOrderItemList() {
        return sourceOrderItemList;
    }

    public void setSourceOrderItemList(ArrayList<SoGetCancelOrderCountRequestListBody> sourceOrderItemList) {
        this.sourceOrderItemList = sourceOrderItemList;
    }
}
