package com.mivaro.snaroundseller.store.operation.module.receivabledata.model.violationpunish;

import com.mivaro.snaroundseller.store.operation.module.receivabledata.model.SasoBaseResultBean;

import java.util.List;

/**
 * xdViolation: one page of the day's violation penalties and the count of all.
 */
public class violationPunishResult extends SasoBaseResultBean {
    private String totalCount;
    private List<violationPunishBody> dataList;

    public String getTotalCount() {
        return totalCount;
    }

    public List<violationPunishBody> getDataList() {
        return dataList;
    }
}
