/*
 * Serializable record of one compensation entry held as five plain strings, with getters and
 * setters that store and return values without checks or conversion.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation;

import java.io.Serializable;

public class advancecomPensationBody implements Serializable {
    private String claimCode;
    private String claimTime;
    private String claimrEason;
    private String o2oOrderCode;
    /**
     * The amount is kept as a String, so any numeric parsing is left to the code that reads it.
     */
    private String suppAmount;

    public String getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(String claimTime) {
        this.claimTime = claimTime;
    }

    public String getClaimrEason() {
        return claimrEason;
    }

    public void setClaimrEason(String claimrEason) {
        this.claimrEason = claimrEason;
    }

    public String getO2oOrderCode() {
        return o2oOrderCode;
    }

    public void setO2oOrderCode(String o2oOrderCode) {
        this.o2oOrderCode = o2oOrderCode;
    }

    public String getSuppAmount() {
        return suppAmount;
    }

    public void setSuppAmount(String suppAmount) {
        this.suppAmount = suppAmount;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }
}
