/*
 * Base row model for the service-order list: adapterItemType is the integer that lets one adapter
 * list mix head, check and detail rows.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import java.io.Serializable;

public class SoServiceOrderListAdapterItemBody implements Serializable {

    private int adapterItemType;

    public int getAdapterItemType() {
        return adapterItemType;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }
}
