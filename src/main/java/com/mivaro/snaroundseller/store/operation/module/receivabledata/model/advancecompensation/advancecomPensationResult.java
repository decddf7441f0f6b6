package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.advancecompensation;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

import java.util.List;

/**
 * xdAdvance: one page of the day's advance compensations and the count of all.
 */
public class advancecomPensationResult extends SasoBaseResultBean {
    private String totalCount;
    private List<advancecomPensationBody> dataList;

    public String getTotalCount() {
        return totalCount;
    }

    public List<advancecomPensationBody> getDataList() {
        return dataList;
    }
}
