/*
 * Wraps the handling records as recordInfos, which reads null when the response has no list.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉处理记录列表
 */
public class SoComplainTrackListBody implements Serializable {
    private List<SoComplainTrackDataBody> recordInfos;

    public List<SoComplainTrackDataBody> getRecordInfos() {
        return recordInfos;
    }
}
