/*
 * One complaint order row: code, status, customer details, order number, serial number, creation
 * time and remaining time, all as strings. SoComplaintManageSearchActivity hands lists of these to
 * ComplaintManageAdapter, and nothing here parses the time or status values.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist;

import java.io.Serializable;

/**
 * 一条投诉单
 */
public class SoComplaintManageDataBody implements Serializable {
    private String complainCode;
    private String complainStatus;
    private String customerName;
    private String customerPhone;
    private String orderCreateTime;
    private String orderNo;
    private String orderSerialNumber;
    private String remainTime;

    public String getComplainCode() {
        return complainCode;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public String getRemainTime() {
        return remainTime;
    }
}
