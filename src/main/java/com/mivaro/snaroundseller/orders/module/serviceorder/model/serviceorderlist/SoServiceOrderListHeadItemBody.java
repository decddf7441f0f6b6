/*
 * Row model for a head row in the service-order list, carrying the source order id and the sale
 * time.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

public class SoServiceOrderListHeadItemBody extends SoServiceOrderListAdapterItemBody {

    private String sourceOrderItemId;
    private String saleTime;
    /**
     * Hides the base field of the same name; the overrides below read and write only this one, so
     * the base field stays 0 on head rows.
     */
    private int adapterItemType;

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    @Override
    public int getAdapterItemType() {
        return adapterItemType;
    }

    @Override
    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }
}
