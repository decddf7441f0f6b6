/*
 * Holds the filters and paging sent when requesting the service-order list: order ids, customer
 * and engineer phone numbers, a time range, merchant code, order status, page number and page
 * size. Every field is a String with no checks, so callers format numbers and times themselves,
 * and any field left unset stays null.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist;

import java.io.Serializable;

/**
 * 服务单列表请求参数Body
 */
public class SoServiceOrderListRequestBody implements Serializable {
    private String asomOrderItemId; // 服务单号
    private String sourceOrderItemId;//用户购买时的原始订单号
    private String mobPhoneNum; // 用户手机号
    private String bp1Phone;//工程师电话
    /**
     * Start and end of the time range filter; their format is not checked here.
     */
    private String startTime;
    private String endTime;
    private String merchantCode;
    /**
     * Status filter as a String code; this class enforces no set of allowed values.
     */
    private String orderStatus;
    /**
     * Page number and page size are Strings, so numeric values must be converted before they are
     * set.
     */
    private String pageNo; // 页码
    private String pageSize; // 每页的总数

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getBp1Phone() {
        return bp1Phone;
    }

    public void setBp1Phone(String bp1Phone) {
        this.bp1Phone = bp1Phone;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
