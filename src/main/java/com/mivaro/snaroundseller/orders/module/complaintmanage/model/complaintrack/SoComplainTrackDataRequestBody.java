/*
 * Request for a complaint's handling records, keyed by complainCode and shopCode. Both have
 * setters only and stay null until set.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack;

import java.io.Serializable;

/**
 * 投诉处理记录请求体
 */
public class SoComplainTrackDataRequestBody implements Serializable {
    private String complainCode;
    private String shopCode;

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
