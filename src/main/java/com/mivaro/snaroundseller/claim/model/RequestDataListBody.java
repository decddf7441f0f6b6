/*
 * Holds one order row: customer contact, order status, complaint details, two link strings and
 * arbitration results, all as strings with getters and setters. It implements Serializable, so a
 * whole row can be put into a Bundle or Intent extra. Every field is a String, which keeps the
 * object serializable as it is. Nothing converts or checks values, so codes, amounts and times
 * keep the text they were given, and unset fields stay null.
 */
package com.mivaro.snaroundseller.claim.model;

import java.io.Serializable;

/**
 * 交易系列 订单列表 实体类
 */

public class RequestDataListBody implements Serializable {


    /**
     * mobphoneNum and phoneNum are separate fields, so a caller that needs one number must choose
     * between them and handle either one being null.
     */
    private String mobphoneNum;//面单手机号
    private String address;//收货地址
    private String customerName;//顾客名称

    private String orderNo;//订单编号
    /**
     * statusCode and statusCodeDesc travel as a pair, but nothing here keeps them in step, so set
     * both together.
     */
    private String statusCode;//状态码
    private String statusCodeDesc;//状态描述

    /**
     * A plain string with no mapping defined here; any meaning its values carry belongs to the
     * code that reads it.
     */
    private String operateBtn;//按钮状态
    /**
     * operateTime and orderTime are unparsed strings, so they sort correctly as text only if their
     * format happens to order lexically.
     */
    private String operateTime;//时间
    private String orderTime;//订单时间

    private String complainCode;//客诉状态
    private String bizTypeCode; //客诉申请类型
    /**
     * applyClaimAmount and compAmount are separate string amounts; parse both before adding or
     * comparing them.
     */
    private String applyClaimAmount;//客诉申请退款金额
    private String complainComment;//申请退款备注

    private String phoneNum;//顾客电话
    /**
     * claimUrl and arbitrateUrl are stored without checks, so a null or malformed value goes
     * straight to whatever opens it.
     */
    private String claimUrl; //申述路径
    private String arbitrateUrl; //仲裁路径

    /**
     * intervenCode and compType have no meaning defined here and are carried unchanged.
     */
    private String intervenCode;
    private String compType;
    private String arbitrateResult;//仲裁结果信息
    private String explains;//仲裁结果详情

    private String compAmount;//仲裁退款金额
    /**
     * Separate from statusCodeDesc, so the two can hold different text for the same row.
     */
    private String describe;//状态描述信息

    public String getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(String operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobphoneNum() {
        return mobphoneNum;
    }

    public void setMobphoneNum(String mobphoneNum) {
        this.mobphoneNum = mobphoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCodeDesc() {
        return statusCodeDesc;
    }

    public void setStatusCodeDesc(String statusCodeDesc) {
        this.statusCodeDesc = statusCodeDesc;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getComplainCode() {
        return complainCode;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public String getBizTypeCode() {
        return bizTypeCode;
    }

    public void setBizTypeCode(String bizTypeCode) {
        this.bizTypeCode = bizTypeCode;
    }


    public String getApplyClaimAmount() {
        return applyClaimAmount;
    }

    public void setApplyClaimAmount(String applyClaimAmount) {
        this.applyClaimAmount = applyClaimAmount;
    }

    public String getComplainComment() {
        return complainComment;
    }

    public void setComplainComment(String complainComment) {
        this.complainComment = complainComment;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getClaimUrl() {
        return claimUrl;
    }

    public void setClaimUrl(String claimUrl) {
        this.claimUrl = claimUrl;
    }

    public String getArbitrateUrl() {
        return arbitrateUrl;
    }

    public void setArbitrateUrl(String arbitrateUrl) {
        this.arbitrateUrl = arbitrateUrl;
    }

    public String getIntervenCode() {
        return intervenCode;
    }

    public void setIntervenCode(String intervenCode) {
        this.intervenCode = intervenCode;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getArbitrateResult() {
        return arbitrateResult;
    }

    public void setArbitrateResult(String arbitrateResult) {
        this.arbitrateResult = arbitrateResult;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getCompAmount() {
        return compAmount;
    }

    public void setCompAmount(String compAmount) {
        this.compAmount = compAmount;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
