/*
 * One handling record of a complaint: operation time and description, status, reason, explanation,
 * image URL and arbitration result. All are strings exposed by getters, and nothing in the class
 * assigns them.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack;

import java.io.Serializable;

/**
 * 一条投诉处理记录
 */
public class SoComplainTrackDataBody implements Serializable {
    private String operateTime;
    private String operateDesc;
    private String complainStatus;
    private String complainReason;
    private String explains;
    private String imgeUrl;
    /**
     * Reads null when the record carries no arbitration result.
     */
    private String arbitrateResult;

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getExplains() {
        return explains;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public String getArbitrateResult() {
        return arbitrateResult;
    }
}
