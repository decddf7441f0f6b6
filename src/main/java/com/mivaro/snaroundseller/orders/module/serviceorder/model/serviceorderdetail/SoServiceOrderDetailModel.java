/*
 * Top of the service-order detail response: a return flag, an error message, a head_auth string
 * and the detail body under serverOrderDetail, which holds the data one level further down.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail;

import java.io.Serializable;

/**
 * 服务单详情查询结果
 */
public class SoServiceOrderDetailModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String head_auth;
    private SoServiceOrderDetailBody serverOrderDetail;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getHead_auth() {
        return head_auth;
    }

    public SoServiceOrderDetailBody getServerOrderDetail() {
        return serverOrderDetail;
    }
}
