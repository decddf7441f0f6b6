/*
 * Response of the track query: returnFlag plus the nested record list. It carries no errorMsg
 * field.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack;

import java.io.Serializable;

/**
 * 投诉处理记录查询结果
 */
public class SoComplainTrackModel implements Serializable {
    private String returnFlag;
    private SoComplainTrackListBody complain;

    public String getReturnFlag() {
        return returnFlag;
    }

    public SoComplainTrackListBody getComplain() {
        return complain;
    }
}
