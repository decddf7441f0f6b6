/*
 * Serializable record for one order in the daily detail: an order id, a receipt confirmation time
 * and a list of orderDataDetailItemBody lines. No field is initialised, so each getter returns
 * null until its setter runs.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail;

import java.io.Serializable;
import java.util.List;

public class orderDataDetailBody implements Serializable {
    private String o2oOrderId;
    private String confirmReceiptTime;
    /**
     * Null until set, so code that iterates the lines must check for null first.
     */
    private List<orderDataDetailItemBody> orderItemList;

    public String getO2oOrderId() {
        return o2oOrderId;
    }

    public void setO2oOrderId(String o2oOrderId) {
        this.o2oOrderId = o2oOrderId;
    }

    public String getConfirmReceiptTime() {
        return confirmReceiptTime;
    }

    public void setConfirmReceiptTime(String confirmReceiptTime) {
        this.confirmReceiptTime = confirmReceiptTime;
    }

    public List<orderDataDetailItemBody> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<orderDataDetailItemBody> orderItemList) {
        this.orderItemList = orderItemList;
    }
}
