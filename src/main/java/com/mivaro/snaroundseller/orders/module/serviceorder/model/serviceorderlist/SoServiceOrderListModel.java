/*
 * Top of the service-order list response: a return flag, an error message, a head_auth string and
 * the page under orderList, which holds the total and the current rows.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import java.io.Serializable;

/**
 * 服务单列表查询结果
 */
public class SoServiceOrderListModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String head_auth;
    private SoServiceOrderListBody orderList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getHead_auth() {
        return head_auth;
    }

    public SoServiceOrderListBody getOrderList() {
        return orderList;
    }
}
