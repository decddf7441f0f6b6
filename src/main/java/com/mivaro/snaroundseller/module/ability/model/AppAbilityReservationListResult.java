package com.mivaro.snaroundseller.module.ability.model;

import java.io.Serializable;
import java.util.List;

/** 预约列表的分页结果: one page of rows and the total row count as text. */
public class AppAbilityReservationListResult implements Serializable {
    private List<AppAbilityReservationListData> dataList;
    private String totalCount;

    public List<AppAbilityReservationListData> getDataList() {
        return dataList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
