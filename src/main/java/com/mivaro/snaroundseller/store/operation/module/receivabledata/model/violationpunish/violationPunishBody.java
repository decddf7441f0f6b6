/*
 * One violation-fine record from a page of results, with category description, fine amount, order
 * code, time and code, all kept as strings. SasoDailyAummaryDataCommonActivity collects these
 * records in its violationList and hands them to the list adapter.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish;

import java.io.Serializable;

/**
 * Implements Serializable and every field is a String, so an instance can be written whole with
 * Java serialization.
 */
public class violationPunishBody implements Serializable{

    private String vioCatedes;
    /**
     * The fine is kept as the string received; nothing here parses or checks it.
     */
    private String fineAmount;
    private String o2oOrderCode;
    private String vioTime;
    private String vioCode;

    public String getVioCatedes() {
        return vioCatedes;
    }

    public void setVioCatedes(String vioCatedes) {
        this.vioCatedes = vioCatedes;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public String getO2oOrderCode() {
        return o2oOrderCode;
    }

    public void setO2oOrderCode(String o2oOrderCode) {
        this.o2oOrderCode = o2oOrderCode;
    }

    public String getVioTime() {
        return vioTime;
    }

    public void setVioTime(String vioTime) {
        this.vioTime = vioTime;
    }

    public String getVioCode() {
        return vioCode;
    }

    public void setVioCode(String vioCode) {
        this.vioCode = vioCode;
    }
}
