/*
 * Mutable serializable request body holding six String fields for a dispatch operation on a
 * service order item. Callers fill it through the setters and read it back through the getters,
 * and toString renders every field in declaration order. Nothing here checks or defaults a value,
 * so any field left unset stays null.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation;

import java.io.Serializable;

public class SoServiceOrderOperationDispatchRequestBody implements Serializable {
    private String reassignment;
    private String bp1Name;
    private String asomOrderItemId;
    private String bp1Phone;
    private String merchantCode;
    private String subAccountMemberId;

    public String getReassignment() {
        return reassignment;
    }

    public void setReassignment(String reassignment) {
        this.reassignment = reassignment;
    }

    public String getBp1Name() {
        return bp1Name;
    }

    public void setBp1Name(String bp1Name) {
        this.bp1Name = bp1Name;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getBp1Phone() {
        return bp1Phone;
    }

    public void setBp1Phone(String bp1Phone) {
        this.bp1Phone = bp1Phone;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getSubAccountMemberId() {
        return subAccountMemberId;
    }

    public void setSubAccountMemberId(String subAccountMemberId) {
        this.subAccountMemberId = subAccountMemberId;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside the quotes, so an
        // unset bp1Phone prints as bp1Phone='null' and cannot be told apart from the literal
        // string "null".
        return "SoServiceOrderOperationDispatchRequestBody{" +
                "reassignment='" + reassignment + '\'' +
                ", bp1Name='" + bp1Name + '\'' +
                ", asomOrderItemId='" + asomOrderItemId + '\'' +
                ", bp1Phone='" + bp1Phone + '\'' +
                ", merchantCode='" + merchantCode + '\'' +
                ", subAccountMemberId='" + subAccountMemberId + '\'' +
                '}';
    }
}
