/*
 * Serializable record for one order line, with direction, commodity name and line id as strings
 * plus a nested list of orderDataDetailItemYsBody entries, the element type that
 * OrderDetailYsAdapter renders. Every field starts null.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.orderdatadetail;

import java.io.Serializable;
import java.util.List;

public class orderDataDetailItemBody implements Serializable {

    private String orderDirection;
    private String cmmdtyName;
    private String o2oOrderItemId;
    /**
     * OrderDetailYsAdapter calls size() on the list it is given, so hand it an empty list rather
     * than a null one.
     */
    private List<orderDataDetailItemYsBody> orderItemYsList;

    public String getOrderDirection() {
        return orderDirection;
    }

    public void setOrderDirection(String orderDirection) {
        this.orderDirection = orderDirection;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getO2oOrderItemId() {
        return o2oOrderItemId;
    }

    public void setO2oOrderItemId(String o2oOrderItemId) {
        this.o2oOrderItemId = o2oOrderItemId;
    }

    public List<orderDataDetailItemYsBody> getOrderItemYsList() {
        return orderItemYsList;
    }

    public void setOrderItemYsList(List<orderDataDetailItemYsBody> orderItemYsList) {
        this.orderItemYsList = orderItemYsList;
    }
}
